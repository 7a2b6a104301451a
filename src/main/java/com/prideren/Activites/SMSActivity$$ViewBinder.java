/*
 * Connects SMSActivity's view fields to the views in its layout and later releases them. bind
 * looks up each layout id in source through the Finder, which raises an error naming the field
 * when a required view is absent, then casts the view to the field's type and stores it on the
 * target. unbind sets the same nineteen fields back to null, so the activity no longer holds
 * references to its views. The ids, types and fields here must match the @Bind declarations in
 * SMSActivity one for one, or a field stays unset or a cast fails.
 */
package com.prideren.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.melnykov.fab.FloatingActionButton;
import com.prideren.Views.VoiceLineView;

/**
 * Typed on T extends SMSActivity so that it can write the activity's package-private fields
 * directly, which needs this class to sit in the same package.
 */
public class SMSActivity$$ViewBinder<T extends SMSActivity> implements ButterKnife.ViewBinder<T> {
    public SMSActivity$$ViewBinder() {
    }

    /**
     * Every lookup is required, so a layout that lacks any one of these ids stops the binding at
     * that view. The fields before it are already assigned, and the fields after it are left null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair reuses the local view: the first call finds the view by id, and the second
        // checks its type and assigns it. The string is used only in the error message.
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        // Layout ids and field names do not always match. Here button_sms fills button_center, and
        // below button_yuyin fills button_left and head_image fills imageView_avatar.
        view = (View) finder.findRequiredView(source, R.id.button_sms, "field \'button_center\'");
        target.button_center = (Button) finder.castView(view, R.id.button_sms, "field \'button_center\'");
        view = (View) finder.findRequiredView(source, R.id.edit_sms, "field \'editText_center\'");
        target.editText_center = (EditText) finder.castView(view, R.id.edit_sms, "field \'editText_center\'");
        view = (View) finder.findRequiredView(source, R.id.button_yuyin, "field \'button_left\'");
        target.button_left = (ImageView) finder.castView(view, R.id.button_yuyin, "field \'button_left\'");
        view = (View) finder.findRequiredView(source, R.id.layout_sms_edit, "field \'layout_edit\'");
        target.layout_edit = (FrameLayout) finder.castView(view, R.id.layout_sms_edit, "field \'layout_edit\'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView_sms, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView_sms, "field \'recyclerView\'");
        view = (View) finder.findRequiredView(source, R.id.dialog_image, "field \'imageView_dialog\'");
        target.imageView_dialog = (ImageView) finder.castView(view, R.id.dialog_image, "field \'imageView_dialog\'");
        view = (View) finder.findRequiredView(source, R.id.button_send, "field \'imageView_send\'");
        target.imageView_send = (ImageView) finder.castView(view, R.id.button_send, "field \'imageView_send\'");
        view = (View) finder.findRequiredView(source, R.id.icon_back, "field \'image_back\'");
        target.image_back = (ImageView) finder.castView(view, R.id.icon_back, "field \'image_back\'");
        view = (View) finder.findRequiredView(source, R.id.image_del, "field \'image_del\'");
        target.image_del = (ImageView) finder.castView(view, R.id.image_del, "field \'image_del\'");
        view = (View) finder.findRequiredView(source, R.id.head_image, "field \'imageView_avatar\'");
        target.imageView_avatar = (ImageView) finder.castView(view, R.id.head_image, "field \'imageView_avatar\'");
        view = (View) finder.findRequiredView(source, R.id.text_sms_name, "field \'text_name\'");
        target.text_name = (TextView) finder.castView(view, R.id.text_sms_name, "field \'text_name\'");
        view = (View) finder.findRequiredView(source, R.id.text_sms_city, "field \'text_city\'");
        target.text_city = (TextView) finder.castView(view, R.id.text_sms_city, "field \'text_city\'");
        view = (View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field \'swipeRefreshLayout\'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout, "field \'swipeRefreshLayout\'");
        view = (View) finder.findRequiredView(source, R.id.RelativeLayout_edit, "field \'mTxtEditLayout\'");
        target.mTxtEditLayout = (RelativeLayout) finder.castView(view, R.id.RelativeLayout_edit, "field \'mTxtEditLayout\'");
        view = (View) finder.findRequiredView(source, R.id.layout_record, "field \'layout_record\'");
        target.layout_record = (FrameLayout) finder.castView(view, R.id.layout_record, "field \'layout_record\'");
        view = (View) finder.findRequiredView(source, R.id.fab_record, "field \'fab_record\'");
        // Both round buttons come from the melnykov fab library rather than the support library,
        // so the cast type has to be that library's FloatingActionButton.
        target.fab_record = (FloatingActionButton) finder.castView(view, R.id.fab_record, "field \'fab_record\'");
        view = (View) finder.findRequiredView(source, R.id.fab_intercom, "field \'fab_intercom\'");
        target.fab_intercom = (FloatingActionButton) finder.castView(view, R.id.fab_intercom, "field \'fab_intercom\'");
        view = (View) finder.findRequiredView(source, R.id.voiceLineView, "field \'mVoiceLineView\'");
        // VoiceLineView is a view class of this app, and the last field bound.
        target.mVoiceLineView = (VoiceLineView) finder.castView(view, R.id.voiceLineView, "field \'mVoiceLineView\'");
    }

    /**
     * Clears exactly the fields that bind set, in the same order. After this, any code in the
     * activity that touches a view field will find null.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.button_center = null;
        target.editText_center = null;
        target.button_left = null;
        target.layout_edit = null;
        target.recyclerView = null;
        target.imageView_dialog = null;
        target.imageView_send = null;
        target.image_back = null;
        target.image_del = null;
        target.imageView_avatar = null;
        target.text_name = null;
        target.text_city = null;
        target.swipeRefreshLayout = null;
        target.mTxtEditLayout = null;
        target.layout_record = null;
        target.fab_record = null;
        target.fab_intercom = null;
        target.mVoiceLineView = null;
    }
}
