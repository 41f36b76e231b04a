package com.dravanex.scale.wsp.model.send;

/**
 * A user to visit or delete on a VA scale; nothing here sends one.
 */
public class VisitUser {
}
