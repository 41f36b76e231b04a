package com.dravanex.scale.wsp.model.recieve;

import java.io.Serializable;

/**
 * A VA scale's answer, handed on in a broadcast; no code here reads its content.
 */
public class UserRegisterResult implements Serializable {
}
