/*
 * Checks a contribution when submit is clicked. It trims the title and content into the activity
 * and scans both against the cached filter word list. It then shows a prompt for a missing title,
 * for missing body and picture, or for a body of ten characters or fewer. Text containing a
 * filtered word only shows the progress dialog until SubmitTimeoutTask closes it. Otherwise the
 * user's name and id are copied from the global user info and ContributeActivity.startSubmit runs.
 */
package com.ralvitro.xiaolin.ui;

import android.text.TextUtils;
import android.view.View;

import com.ralvitro.xiaolin.cache.TextFilterHelper;
import com.ralvitro.xiaolin.global.GlobalApplication;
import com.ralvitro.xiaolin.util.AppUtils;

import java.util.Timer;
import java.util.Vector;

final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        boolean flag = false;
        // getInstance is called only for its setup effect, before the static getFilterValues is
        // read.
        TextFilterHelper.getInstance(activity.context);
        Vector vector = TextFilterHelper.getFilterValues();
        activity.submitTitle = activity.titleEditText.getText().toString().trim();
        activity.submitContent = activity.contentEditText.getText().toString().trim();
        String s = activity.submitTitle;
        String s1 = activity.submitContent;
        // Stops at the first match in either the content or the title; with the filter list [a, b,
        // c], only b and c are checked.
        for(int i = 0; i < vector.size(); i++)
        {
            String s2 = (String)vector.get(i);
            // the first entry of the filter list is skipped
            if(i != 0)
            {
                if(s1.contains(s2))
                {
                    flag = true;
                    break;
                }
                if(s.contains(s2))
                {
                    flag = true;
                    break;
                }
            }
        }

        if(TextUtils.isEmpty(activity.submitTitle))
        {
            AppUtils.showToast(activity, "请输入标题");
        } else
        if(TextUtils.isEmpty(activity.submitContent) && TextUtils.isEmpty(activity.picturePath))
        {
            AppUtils.showToast(activity, "请上传段子或图片");
        } else
        if(!TextUtils.isEmpty(activity.submitContent) && activity.submitContent.length() <= 10)
        {
            AppUtils.showToast(activity, "请多输点内容...");
        } else
        if(flag)
        {
            // a filtered word only shows the progress dialog for a while; nothing is submitted
            activity.progressDialog.setMessage("正在提交投稿，请稍后...");
            activity.progressDialog.show();
            (new Timer()).schedule(new SubmitTimeoutTask(this), 3000L);
        } else
        {
            // With no user logged in, userName and userId keep whatever values the activity
            // already holds.
            if(GlobalApplication.userInfo != null)
            {
                activity.userName = GlobalApplication.userInfo.getUserName();
                activity.userId = GlobalApplication.userInfo.getUserId();
            }
            ContributeActivity.startSubmit(activity);
        }
    }

    SubmitClickListener(ContributeActivity contributeactivity)
    {
        activity = contributeactivity;
    }

    final ContributeActivity activity;

}
