/*
 * Each constant carries its zxing formats. QRCodeView.setType puts that array in the
 * POSSIBLE_FORMATS hint, so ONE_DIMENSION limits decoding to these twelve linear formats and
 * leaves QR codes out.
 */
package com.yolanda.kitchen.widget.zxing;

import com.google.zxing.BarcodeFormat;

/**
 * 识别的码类型
 */
public enum BarcodeType {
    /**
     * 一维码
     */
    ONE_DIMENSION(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION);

    final BarcodeFormat[] formats;

    BarcodeType(BarcodeFormat... formats) {
        this.formats = formats;
    }
}
