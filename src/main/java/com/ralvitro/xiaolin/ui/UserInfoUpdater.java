/*
 * Runnable that fills My_Fragment's user header with a bitmap and a name captured when it is
 * built.
 */
package com.ralvitro.xiaolin.ui;

import android.graphics.Bitmap;

import com.ralvitro.xiaolin.global.GlobalApplication;

final class UserInfoUpdater implements Runnable {
    final My_Fragment fragment;
   private final String name;
   private final Bitmap bitmap;

   UserInfoUpdater(My_Fragment fragment, Bitmap bitmap, String name) {
      this.fragment = fragment;
      this.bitmap = bitmap;
      this.name = name;
   }

   @Override
   public final void run() {
      this.fragment.vipIcon.setImageBitmap(this.bitmap);
      // countText reads the name from GlobalApplication.userInfo when this runs, while hintText
      // gets the name passed in. userInfo must be set before this runs.
      this.fragment.countText.setText(GlobalApplication.userInfo.getName());
      System.out.println("名字-------" + GlobalApplication.userInfo.getName());
      this.fragment.hintText.setText(this.name);
   }
}
