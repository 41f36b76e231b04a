// Stand-in for com.lzy.widget:imagepicker (bean.ImageItem), which no registry here serves.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
