/*
 * Receives the results of issuing a need, loading its detail, loading the applicant list and
 * applying. Failures arrive through error.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.ApplyUserData;
import com.bz.bangzhu.bean.NeedDetailData;

import java.util.ArrayList;

public interface NeedView {

    void sucessIssue(String message);
    void sucessNeedDetail(NeedDetailData message);

    void sucessNeedApply(ArrayList<ApplyUserData> applyList);

    void sucessApply(String message);

    void error(String message);
}
