package com.telvolia.db.pepOperation;

/**
 * Fixed string tokens for shelf, resource, reader and tool operations. The values are
 * case-sensitive literals: "H5" is upper case while the other resource types are lower case, and
 * the download types are the strings "1" and "2", not numbers.
 */
public interface PepConstans {
    /**
     * 根配置标记2.0
     */
    String ver = "2.0";

    /**
     * 设备
     */
    String tpbd = "bd";

    /**
     * (stPePBook)PeP电子图书
     * (stPepShelf)PeP书架
     */
    String stPePBook = "PEPBook";
    String stPepShelf = "PEPShelf";
    /**
     * lgin 登录
     * lgoff 注销
     * dwload 下载
     */
    String shelf_login = "lgin";
    String shelf_lgoff = "lgoff";
    String shelf_dwload = "dwload";
    String shelf_delete = "delete";
    String shelf_dwtp_type1 = "1"; // 获取图书概要信息，主要是返回封面信息
    String shelf_dwtp_type2 = "2"; // 获取图书资源，返回图书的所有资源信息

    String op_fav = "fav";
    //资源文件
    /**
     * img gif图片
     * sound 声音
     * H5 html文件夹(H5不作为资源)
     * flash flash文伴
     * gallery 图集 图集作为普通资源
     */
    String res_gallery = "gallery";
    String res_img = "img";
    String res_mov = "mov";
    String res_sound = "sound";
    String res_h5 = "H5";
    String res_flash = "flash";


    //阅读器
    /**
     * clsb 关闭阅读器
     * note 便签
     * curpg 当前页
     * stroke 笔记
     * pinyin 拼音标注
     * opb 答案标注
     */
    String reader_clsb = "clsb";
    String reader_note = "note";
    String reader_curpg = "curpg";
    String reader_stroke = "stroke";
    String reader_pinyin = "pinyin";
    String reader_opb = "opb";
    String reader_res = "res";
    String reader_spg = "spg";
    String reader_draw = "draw";
    String reader_cp = "cp";//页码
    String reader_bqa = "bqa";



    /**
     * tool_export=导出
     * tool_import=导入
     * tool_camera=拍照
     * tool_svg=矢量
     * tool_pen=画笔
     * tool_hotspot = 热点
     * tool_spotlignt = 聚光灯
     * tool_text=文本
     * tool_prtscn=截屏
     * tool_erase=橡皮擦 
     * tool_mask=页面遮盖 
     * tool_mark=笔记本标签
     */
    String tool_export = "export";
    String tool_import = "import";
    String tool_camera = "camera";
    String tool_svg = "svg";
    String tool_pen = "pen";
    String tool_hotspot = "hotspot";
    String tool_spotlignt = "spotlignt";
    String tool_text = "text";
    String tool_prtscn = "prtscn";
    String tool_erase = "erase";
    String tool_mask = "mask";
    String tool_mark = "mark";

}
