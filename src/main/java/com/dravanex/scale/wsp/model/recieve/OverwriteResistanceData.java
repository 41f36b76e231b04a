package com.dravanex.scale.wsp.model.recieve;

/**
 * Resistance values written back to a VA scale; nothing here sends them.
 */
public class OverwriteResistanceData {
}
