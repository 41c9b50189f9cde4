/*
 * Describes one attribute to be proven as a label, a value and a list of file paths, with the
 * label chosen from one of six integer codes.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

import java.util.List;

public class ProveProperty extends BaseEntity {

    public static final String KEY_EXTRA_PROVE_PROPERTY = "KEY_EXTRA_PROVE_PROPERTY";

    /**
     * These are the codes newInstance accepts; they run from 1 to 6 with no gaps.
     */
    public static final int PROVE_CHILDREN = 1;
    public static final int PROVE_CAR = 2;
    public static final int PROVE_HOUSE = 3;
    public static final int PROVE_MARRIAGE = 4;
    public static final int PROVE_ASSERT = 5;
    public static final int PROVE_EDUCATION = 6;

    private String property;
    private String value;
    /**
     * setFilePaths stores the caller's list itself, so later changes to that list show through
     * getFilePaths.
     */
    private List<String> filePaths;

    /**
     * Only the label is set here, and value and filePaths stay null. A code outside 1 to 6 matches
     * no case. For example, newInstance(3) gets the PROVE_HOUSE label, while newInstance(0)
     * returns an object whose fields are all null.
     */
    public static ProveProperty newInstance(int property) {
        ProveProperty proveProperty = new ProveProperty();
        switch (property) {
            case PROVE_CHILDREN:
                proveProperty.setProperty("子女状况");
                break;
            case PROVE_CAR:
                proveProperty.setProperty("车辆状况");
                break;
            case PROVE_HOUSE:
                proveProperty.setProperty("住房状况");
                break;
            case PROVE_MARRIAGE:
                proveProperty.setProperty("婚姻状况");
                break;
            case PROVE_ASSERT:
                proveProperty.setProperty("其他资产");
                break;
            case PROVE_EDUCATION:
                proveProperty.setProperty("学历");
                break;
        }
        return proveProperty;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

}
