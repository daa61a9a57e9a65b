package com.fenrivex.bamai.data

/**
 * 上传图片信息数据类
 */
class UploadImageData {
    /** 图片的URL地址 */
    var src: String = ""
    
    /** 图片尺寸信息 */
    var imgSize: String = ""
}
