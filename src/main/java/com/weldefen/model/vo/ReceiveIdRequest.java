/*
 * Pairs an hrId with a name, both set by the constructor.
 */
package com.weldefen.model.vo;

public class ReceiveIdRequest {
    public String hrId;
    public String name;

    public ReceiveIdRequest(String hrId, String name) {
        this.hrId = hrId;
        this.name = name;
    }
}
