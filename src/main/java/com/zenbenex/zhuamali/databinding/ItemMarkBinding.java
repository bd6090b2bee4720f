/*
 * Binds the item_mark layout, a feed-style entry with avatar, like icons, a mood card, a picture
 * view, a browse list and several text views. inflate builds the view tree and hands it to bind.
 * bind searches for each required child by id in a fixed order and stops at the first one that is
 * absent. If all are present, bind passes them to the constructor in one long positional call,
 * which stores each in a final field. The layout root is exposed both as rootView and as llRoot.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.FoldTextView;
import com.zenbenex.zhuamali.widget.MarkPicView;
import com.zenbenex.zhuamali.widget.MoodCardView;

public final class ItemMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivLikeGif;

  @NonNull
  public final ImageView ivLikeList;

  @NonNull
  public final ImageView ivMore;

  /**
   * Holds the same object as rootView, because bind passes the cast root as the constraintRoot
   * argument.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final MoodCardView moodCard;

  @NonNull
  public final MarkPicView mpview;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvBrowse;

  @NonNull
  public final TextView tvBrowseNumber;

  @NonNull
  public final FoldTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLikeMember;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters are positional and several share a type, such as the four ImageViews and the five
   * TextViews, so swapping two in a call still compiles but binds the wrong views. markPicView is
   * stored in the field mpview, and constraintRoot is stored in llRoot.
   */
  public ItemMarkBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivLike, @NonNull ImageView ivLikeGif, @NonNull ImageView ivLikeList,
      @NonNull ImageView ivMore, @NonNull ConstraintLayout constraintRoot,
      @NonNull MoodCardView moodCard, @NonNull MarkPicView markPicView,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvBrowse,
      @NonNull TextView tvBrowseNumber, @NonNull FoldTextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvLikeMember, @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.ivLikeGif = ivLikeGif;
    this.ivLikeList = ivLikeList;
    this.ivMore = ivMore;
    this.llRoot = constraintRoot;
    this.moodCard = moodCard;
    this.mpview = markPicView;
    this.rlTop = rlTop;
    this.rvBrowse = rvBrowse;
    this.tvBrowseNumber = tvBrowseNumber;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvLikeMember = tvLikeMember;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so bind gets the item root;
    // if attachToParent is true the root is added to parent afterwards, which then must be
    // non-null.
    View root = inflater.inflate(R.layout.item_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the search, so a break leaves id naming the first absent view in
    // lookup order. For example, if iv_avatar and iv_like exist but iv_like_gif does not, the
    // later lookups never run and the error names iv_like_gif.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_gif;
      ImageView ivLikeGif = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeGif == null) {
        break missingId;
      }

      id = R.id.iv_like_list;
      ImageView ivLikeList = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeList == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The root is cast here, between the lookups, and the result is passed as constraintRoot;
      // the root must be a ConstraintLayout or this line throws ClassCastException before the
      // remaining ids are checked.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.mood_card;
      MoodCardView moodCard = ViewBindings.findChildViewById(rootView, id);
      if (moodCard == null) {
        break missingId;
      }

      id = R.id.mpview;
      MarkPicView markPicView = ViewBindings.findChildViewById(rootView, id);
      if (markPicView == null) {
        break missingId;
      }

      id = R.id.rl_pic;
      RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, id);
      if (rlPic == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // Only the RecyclerView reference is captured; nothing here gives it an adapter or a layout
      // manager.
      id = R.id.rv_browse;
      RecyclerView rvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (rvBrowse == null) {
        break missingId;
      }

      id = R.id.tv_browse_number;
      TextView tvBrowseNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNumber == null) {
        break missingId;
      }

      id = R.id.tvContent;
      FoldTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_like_member;
      TextView tvLikeMember = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeMember == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Argument order must follow the constructor exactly: the root twice, first cast and then as
      // constraintRoot, followed by the child views in the order of the constructor's parameters.
      return new ItemMarkBinding((ConstraintLayout) rootView, ivAvatar, ivLike, ivLikeGif,
          ivLikeList, ivMore, constraintRoot, moodCard, markPicView, rlTop, rvBrowse, tvBrowseNumber,
          tvContent, tvDate, tvLikeMember, tvNickname, tvTime);
    }
    // The numeric id is turned into its resource name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
