/*
 * Pairs a card type with a parameter string, both public and unchecked.
 */
package com.weldefen.model.vo;

public  class  TargetParameter{
    public String cardType;
    public String parameter;
}
