package com.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A report on a comment, stored as reports/{rid}: who reported (uid) whom (targetUid), the
 * reported comment (cid), the reason and when.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ReportVo {

    private String rid;
    private String cid;
    private String uid;
    private String targetUid;
    private String content;
    private long timestamp;
}
