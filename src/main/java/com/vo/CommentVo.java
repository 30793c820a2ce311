/*
 * Carries one comment's ids, author profile, text, counts, likes and timestamps, plus a viewType
 * that tags a list entry as title, comment or ad.
 */
package com.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CommentVo {

    public enum ViewType {
        TITLE, COMMENT, AD
    }

    private String cid;
    private String pid;
    private String uid;
    private String rootCid;
    private String parentUserName;

    private String profileImageUrl;
    private String userName;
    private String mbtiType;
    /**
     * The numeric fields use wrapper types, so they stay null until set when the object is built
     * by the no-arg constructor.
     */
    private Integer gender;
    private String birthday;

    private String emdCode;

    private String content;

    private Integer lcount;
    private Integer ccount;

    private Integer status;
    private List<String> likeList;

    private Long timestamp;
    private Long modTimestamp;

    private List<PostBallVo> ballVoList;

    private ViewType viewType;
    
    /**
     * Returns only content, which is null if it was never set.
     */
    @Override
    public String toString() {

        return content;

    }

}
