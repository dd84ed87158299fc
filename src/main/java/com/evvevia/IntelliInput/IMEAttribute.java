/*
 * Maps each composition attribute byte to one constant per Imm32 ATTR_ value. GuiTextField picks a
 * run's underline colour by ordinal, so reordering these constants also reorders the colours.
 */
package com.evvevia.IntelliInput;

/**
 * The attribute the IME gives a character of its composition (one GCS_COMPATTR byte).
 */
public enum IMEAttribute {
    INPUT(Imm32.ATTR_INPUT),
    TARGET_CONVERTED(Imm32.ATTR_TARGET_CONVERTED),
    CONVERTED(Imm32.ATTR_CONVERTED),
    TARGET_NOTCONVERTED(Imm32.ATTR_TARGET_NOTCONVERTED),
    INPUT_ERROR(Imm32.ATTR_INPUT_ERROR),
    FIXEDCONVERTED(Imm32.ATTR_FIXEDCONVERTED);

    public final int value;

    IMEAttribute(int value) {
        this.value = value;
    }

    /**
     * Linear search over the six constants. A byte that matches none throws
     * IllegalArgumentException rather than returning null.
     */
    public static IMEAttribute fromValue(int value) {
        for (IMEAttribute attribute : values()) {
            if (attribute.value == value) {
                return attribute;
            }
        }
        throw new IllegalArgumentException("Unknown IME attribute: " + value);
    }
}
