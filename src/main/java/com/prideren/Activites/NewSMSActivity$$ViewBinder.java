/*
 * Copies the views of NewSMSActivity's layout into its fields and clears them again. bind looks up
 * each resource id in the source through the finder as a required view, then casts it to the
 * field's type and assigns it. unbind sets the same twenty fields to null. The quoted field
 * strings only label the view in error messages. bind has to run before the activity touches any
 * of these fields.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.melnykov.fab.FloatingActionButton;
import com.prideren.Views.VoiceLineView;

/**
 * Generic in T so one binder serves NewSMSActivity and any subclass, writing straight into its
 * package-visible fields from the same package.
 */
public class NewSMSActivity$$ViewBinder<T extends NewSMSActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object whose views are searched, which for ButterKnife.bind(this) is the
     * activity itself. A missing id makes findRequiredView fail, so the layout must contain every
     * id below.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each value is cast and stored before the next
        // lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar =
                finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layout_sms_edit, "field 'layout_edit'");
        target.layout_edit =
                finder.castView(view, R.id.layout_sms_edit, "field 'layout_edit'");
        // Field names differ from ids in places: button_sms fills button_center, button_yuyin
        // fills button_left and button_send fills imageView_send.
        view = finder.findRequiredView(source, R.id.button_sms, "field 'button_center'");
        target.button_center =
                finder.castView(view, R.id.button_sms, "field 'button_center'");
        view = finder.findRequiredView(source, R.id.edit_sms, "field 'editText_center'");
        target.editText_center =
                finder.castView(view, R.id.edit_sms, "field 'editText_center'");
        view = finder.findRequiredView(source, R.id.button_send, "field 'imageView_send'");
        target.imageView_send =
                finder.castView(view, R.id.button_send, "field 'imageView_send'");
        view = finder.findRequiredView(source, R.id.icon_back, "field 'imageView_back'");
        target.imageView_back =
                finder.castView(view, R.id.icon_back, "field 'imageView_back'");
        view = finder.findRequiredView(source, R.id.button_yuyin, "field 'button_left'");
        target.button_left =
                finder.castView(view, R.id.button_yuyin, "field 'button_left'");
        view = finder.findRequiredView(source, R.id.dialog_image, "field 'imageView_dialog'");
        target.imageView_dialog =
                finder.castView(view, R.id.dialog_image, "field 'imageView_dialog'");
        view = finder.findRequiredView(source, R.id.image_countryicon, "field 'icon_country'");
        target.icon_country =
                finder.castView(view, R.id.image_countryicon, "field 'icon_country'");
        view = finder.findRequiredView(source, R.id.icon_add_contact, "field 'icon_add_contact'");
        target.icon_add_contact =
                finder.castView(view, R.id.icon_add_contact, "field 'icon_add_contact'");
        view = finder.findRequiredView(source, R.id.text_country_number, "field 'text_countryNum'");
        target.text_countryNum =
                finder.castView(view, R.id.text_country_number, "field 'text_countryNum'");
        view = finder.findRequiredView(source, R.id.layout_country, "field 'layout_country'");
        target.layout_country =
                finder.castView(view, R.id.layout_country, "field 'layout_country'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editText_phone'");
        target.editText_phone =
                finder.castView(view, R.id.edit_phone, "field 'editText_phone'");
        view = finder.findRequiredView(source, R.id.RelativeLayout_edit, "field 'mTxtEditLayout'");
        target.mTxtEditLayout =
                finder.castView(view, R.id.RelativeLayout_edit, "field 'mTxtEditLayout'");
        view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record'");
        target.layout_record =
                finder.castView(view, R.id.layout_record, "field 'layout_record'");
        // castView casts to the field's declared type, here the custom VoiceLineView, so the
        // layout element with this id must be of that type.
        view = finder.findRequiredView(source, R.id.voiceLineView, "field 'mVoiceLineView'");
        target.mVoiceLineView =
                finder.castView(view, R.id.voiceLineView, "field 'mVoiceLineView'");
        view = finder.findRequiredView(source, R.id.image_del, "field 'image_del'");
        target.image_del =
                finder.castView(view, R.id.image_del, "field 'image_del'");
        // Both floating action buttons come from the com.melnykov.fab library, matching the
        // FloatingActionButton field type.
        view = finder.findRequiredView(source, R.id.new_fab_record, "field 'fab_record'");
        target.fab_record =
                finder.castView(view, R.id.new_fab_record, "field 'fab_record'");
        view = finder.findRequiredView(source, R.id.new_fab_intercom, "field 'fab_intercom'");
        target.fab_intercom =
                finder.castView(view, R.id.new_fab_intercom, "field 'fab_intercom'");
        // Last lookup; the activity's initSearchList configures this RecyclerView once binding is
        // done.
        view = finder.findRequiredView(source, R.id.recycler_search, "field 'searchRecyclerView'");
        target.searchRecyclerView =
                finder.castView(view, R.id.recycler_search, "field 'searchRecyclerView'");
    }

    /**
     * Nulls the same fields that bind set, in the same order, so the activity no longer references
     * the views; any of these fields read afterwards is null.
     */
    @Override
    public void unbind(T target) {
        target.toolbar =
                null;
        target.layout_edit =
                null;
        target.button_center =
                null;
        target.editText_center =
                null;
        target.imageView_send =
                null;
        target.imageView_back =
                null;
        target.button_left =
                null;
        target.imageView_dialog =
                null;
        target.icon_country =
                null;
        target.icon_add_contact =
                null;
        target.text_countryNum =
                null;
        target.layout_country =
                null;
        target.editText_phone =
                null;
        target.mTxtEditLayout =
                null;
        target.layout_record =
                null;
        target.mVoiceLineView =
                null;
        target.image_del =
                null;
        target.fab_record =
                null;
        target.fab_intercom =
                null;
        target.searchRecyclerView =
                null;
    }
}
