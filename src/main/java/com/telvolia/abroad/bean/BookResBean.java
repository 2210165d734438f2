/*
 * Carries a book's resource parts for a reply: an edition number and three Parts lists named
 * before, after and main. No logic is applied; the bean only stores and returns what it is given.
 */
package com.telvolia.abroad.bean;

import com.telvolia.bean.Parts;
import com.telvolia.corelib.net.SuperBean;

import java.util.List;

public class BookResBean extends SuperBean{

    private long partsEdition;
    /**
     * The list getters return these stored references, so changes a caller makes to a returned
     * list show up in this bean too.
     */
    private List<Parts> beforeParts;
    private List<Parts> afterParts;
    private List<Parts> parts;

    public long getPartsEdition() {
        return partsEdition;
    }

    public void setPartsEdition(long partsEdition) {
        this.partsEdition = partsEdition;
    }

    public List<Parts> getBeforeParts() {
        return beforeParts;
    }

    public void setBeforeParts(List<Parts> beforeParts) {
        this.beforeParts = beforeParts;
    }

    public List<Parts> getAfterParts() {
        return afterParts;
    }

    public void setAfterParts(List<Parts> afterParts) {
        this.afterParts = afterParts;
    }

    public List<Parts> getParts() {
        return parts;
    }

    public void setParts(List<Parts> parts) {
        this.parts = parts;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, so the output grows with the number of
        // Parts and shows "null" for a list never set.
        return "BookResBean{" +
                "partsEdition=" + partsEdition +
                ", beforeParts=" + beforeParts +
                ", afterParts=" + afterParts +
                ", parts=" + parts +
                '}';
    }
}
