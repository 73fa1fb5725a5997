/*
 * Describes one stored file or folder: its id, name, relative path, size and an online view URL,
 * read through getters only.
 */
package com.selsatra.model_remote_collaboration.response.consult;

/**
 * 功能描述:文件url
 */

public class ViewUrlResp {


    /**
     * document_id
     * 文件ID
     */
    private long document_id;

    /**
     * file_name
     * 文件名
     */
    private String file_name;


    /**
     * relative_path
     * 相对路径
     */
    private String relative_path;

    /**
     * file_size
     * 文件大小
     */
    private long file_size;

    /**
     * folder_flag
     * 是否文件夹标志
     */
    private String folder_flag;

    /**
     * view_url
     * 在线查看URL
     */
    private String view_url;

    public long getDocument_id() {
        return document_id;
    }

    public String getFile_name() {
        return file_name;
    }

    /**
     * file_size and document_id are primitive longs, so a missing value reads as 0, the same as a
     * zero-length file.
     */
    public long getFile_size() {
        return file_size;
    }

    /**
     * folder_flag is a raw string, not a boolean, so callers compare it against the values the
     * source uses.
     */
    public String getFolder_flag() {
        return folder_flag;
    }

    public String getRelative_path() {
        return relative_path;
    }

    public String getView_url() {
        return view_url;
    }
}
