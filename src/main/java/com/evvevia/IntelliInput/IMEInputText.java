/*
 * Pairs a run's attribute with its text; drawIME reads both public fields to draw and underline
 * the run.
 */
package com.evvevia.IntelliInput;

/**
 * One run of the composition: consecutive characters that share an attribute.
 */
public class IMEInputText {

    public IMEAttribute attribute;
    public String text;

    public IMEInputText(IMEAttribute attribute, String text) {
        this.attribute = attribute;
        this.text = text;
    }
}
