// Stand-in for com.to.aboomy.banner's HolderCreator: makes a new Holder for each banner page.
package com.to.aboomy.banner;

public interface HolderCreator<VH extends Holder<?>> {

    VH createHolder();
}
