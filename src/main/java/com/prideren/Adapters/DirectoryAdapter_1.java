/*
 * Binds contact records to directory rows through the BaseAdapter2 base class, which hands each
 * item to onBindItem. For each row it writes the contact back through RealmDBUtil, picks a display
 * name, and loads a circular avatar with Glide. It then shows the purpose sections named in a JSON
 * list and sets the language name, country flag, distance, visit count and sex icon. It also fills
 * a horizontal list of study languages. The call, message and row areas get listener objects built
 * from this adapter and the contact, and the OnContactBindListener is told to dismiss loading on
 * each bind.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DirectoryAdapter_1 extends BaseAdapter2<ContactDBBean> {
    private Context context;
    /**
     * May be null, since onBindItem checks it before calling dismissLoading.
     */
    OnContactBindListener listener;
    /**
     * One RealmDBUtil is created per adapter and reused for every bind.
     */
    private RealmDBUtil realmDBUtil;


    public DirectoryAdapter_1(Context context,OnContactBindListener listener){
        this.context = context;
        this.listener = listener;
        realmDBUtil = new RealmDBUtil();
    }

    /**
     * Returns null for null input. For input [1,3] it returns "1" and "3", because getString turns
     * each entry into text. When the JSON cannot be parsed, the exception is printed and an empty
     * or partial list is returned.
     */
    private List<String> parseList(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        List<String> results = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * The package-private fields are assigned by the generated ViewBinder when ButterKnife.bind
     * runs in the constructor.
     */
    static class DirectoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.di_item_user_photo)
        ImageView mUserPhoto;
        @Bind(R.id.di_item_user_name)
        TextView mUserName;
        @Bind(R.id.di_item_location_textView)
        TextView mLocation;
        @Bind(R.id.di_item_user_sex)
        ImageView mUserSex;
        @Bind(R.id.di_item_image_message)
        ImageView mSendMessage;
        @Bind(R.id.di_item_image_phone)
        ImageView mCallPhone;
        @Bind(R.id.di_item_linearLayout)
        LinearLayout mItemLinearLayout;

        @Bind(R.id.account_affairs_layout)
        LinearLayout mAffairsLayout;
        @Bind(R.id.account_date_layout)
        LinearLayout mDateLayout;
        @Bind(R.id.account_read_layout)
        LinearLayout mReadLayout;
        @Bind(R.id.account_music_layout)
        LinearLayout mMusicLayout;
        @Bind(R.id.account_travel_layout)
        LinearLayout mTravelLayout;
        @Bind(R.id.account_draw_layout)
        LinearLayout mDrawLayout;

        @Bind(R.id.di_item_company_imageView)
        ImageView mCompanyImageView;
        @Bind(R.id.di_item_company_textView)
        TextView mCompanyTextView;
        @Bind(R.id.di_item_recyclerView)
        RecyclerView mStudyLanguageGroupView;
        @Bind(R.id.di_item_see_count)
        TextView mFansCountTextView;
        @Bind(R.id.di_study_linearLayout)
        LinearLayout mStudyLinearLayout;

        DirectoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, inflated without a parent.
        return new DirectoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_directory_view_1,null));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ContactDBBean item, int position) {


        // A null item or holder leaves the row untouched. Any failure inside is caught below and
        // logged, which can leave the row only partly bound.
        if (item != null && holder != null) {
            try {
                // The cast relies on every holder coming from onCreateViewHolder above.
                final DirectoryViewHolder viewHolder = (DirectoryViewHolder) holder;

                // The contact is written back with the argument 0 on every bind, so this database
                // call runs each time a row is bound.
                realmDBUtil.updateContact(item,0);

                // The grouped phone number is the fallback name in both branches below.
                String userName = DisplayUtils.groupDigits(item.getPhone(), item.getCountry_code());
                // Friends use the nickname first, then the name, then the number, while other
                // contacts skip the nickname. A friend with an empty nickname but a set name shows
                // the name.
                if (item.isFriend()){
                    if (isValidText(item.getNickname())){
                        viewHolder.mUserName.setText(item.getNickname());
                    }else if (isValidText(item.getName())){
                        viewHolder.mUserName.setText(item.getName());
                    }else {
                        viewHolder.mUserName.setText(userName);
                    }
                }else {
                    if (isValidText(item.getName())) {
                        viewHolder.mUserName.setText(item.getName());
                    } else {
                        viewHolder.mUserName.setText(userName);
                    }
                }

                // The list order defines the purpose index: 0 affairs, 1 date, 2 read, 3 music, 4
                // travel, 5 draw.
                List<LinearLayout> linearLayoutList = new ArrayList<>();
                linearLayoutList.add(viewHolder.mAffairsLayout);
                linearLayoutList.add(viewHolder.mDateLayout);
                linearLayoutList.add(viewHolder.mReadLayout);
                linearLayoutList.add(viewHolder.mMusicLayout);
                linearLayoutList.add(viewHolder.mTravelLayout);
                linearLayoutList.add(viewHolder.mDrawLayout);

                // dismissLoading runs before the avatar load, once per bound row.
                if (listener != null){
                    listener.dismissLoading();
                }
                // The avatar is center-cropped and cut to a circle, with the default avatar shown
                // while loading and on error. Disk caching is off and the memory cache stays in
                // use.
                DrawableTypeRequest db = Glide.with(context).load(item.getAvatar());
                db.placeholder(R.mipmap.icon_avatar_default_2);
                db.error(R.mipmap.icon_avatar_default_2);
                db.centerCrop();
                db.dontAnimate();
                db.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)});
                db.skipMemoryCache(false);
                db.diskCacheStrategy(DiskCacheStrategy.NONE);
                db.into(viewHolder.mUserPhoto);

                //隐藏linearLayoutList中所有子条目
                for (int i = 0; i < linearLayoutList.size(); i++) {
                    linearLayoutList.get(i).setVisibility(View.GONE);
                }

                //显示Purpose表示的linearLayout条目,Purpose和学习语言都没有时默认显示第一个条目

                if (isValidText(item.getPurpose())) {

                    // For a purpose of [1,4], the date and travel sections become visible.
                    List<String> purpose = parseList(item.getPurpose());

                    // Each entry must be an integer from 0 to 5. Any other entry is skipped.
                    for (String strA : purpose) {
                        try {
                            linearLayoutList.get(Integer.parseInt(strA)).setVisibility(View.VISIBLE);
                        } catch (NumberFormatException e) {
                            Log.d("DirectoryAdapter1", "Invalid purpose: " + strA);
                        } catch (IndexOutOfBoundsException e) {
                            Log.d("DirectoryAdapter1", "Invalid purpose: " + strA);
                        }
                    }
                } else if (!isValidText(item.getPurpose()) && !isValidText(item.getStudy_lang())) {
                    linearLayoutList.get(0).setVisibility(View.VISIBLE);
                }

                // The language and flag views are cleared when data is missing.
                if (isValidText(item.getLang())) {

                    // DisplayUtils turns the stored language value into the display string shown
                    // in the label.
                    String s = DisplayUtils.getLanguageName(context,item.getLang());

                    viewHolder.mCompanyTextView.setText(s);
                } else {
                    viewHolder.mCompanyTextView.setText("");
                }

                //根据国家代码查找国旗图标
                if (isValidText(item.getCountry())) {
                    // A country of "US" looks up the drawable named ic_us in the application
                    // package. getIdentifier returns 0 when no such drawable exists.
                    String countryCode = item.getCountry().toLowerCase();
                    String drawableName = "ic_" + countryCode;
                    Resources resources = context.getResources();
                    int flagResId = resources.getIdentifier(drawableName, "drawable", EotuApplication.packageName);
                    viewHolder.mCompanyImageView.setImageResource(flagResId);
                } else {
                    viewHolder.mCompanyImageView.setImageDrawable(null);
                }


                // The signed-in user's own row hides the call and message icons and shows a fixed
                // distance of 0.00km.
                if (BrowserUtils.isLoggedInAs(item.getUser_id())){
                    viewHolder.mCallPhone.setVisibility(View.GONE);
                    viewHolder.mSendMessage.setVisibility(View.GONE);
                    viewHolder.mLocation.setText("0.00km");
                }else {
                    viewHolder.mCallPhone.setVisibility(View.VISIBLE);
                    viewHolder.mSendMessage.setVisibility(View.VISIBLE);
                    //设置距离用户距离
                    if (isValidText(item.getDistance())) {
                        viewHolder.mLocation.setText(item.getDistance());
                    } else {
                        viewHolder.mLocation.setText("");
                    }
                }

                //设置点击监听
                viewHolder.mCallPhone.setOnClickListener(new DirectoryContactType1ClickListener(this, item));
                // Listeners are replaced on every bind, so a recycled row never acts on the
                // previous contact.
                viewHolder.mSendMessage.setOnClickListener(new DirectoryContactType2ClickListener(this, item));
                viewHolder.mItemLinearLayout.setOnClickListener(new DirectoryContactType0ClickListener(this, item));

                // A study list of "[]" is treated as empty and hides the section. A value that is
                // not valid JSON makes the JSONArray constructor throw, and the outer catch then
                // skips the visit count and sex icon below.
                if (isValidText(item.getStudy_lang()) && !item.getStudy_lang().equals("[]")){
                    viewHolder.mStudyLinearLayout.setVisibility(View.VISIBLE);
                    JSONArray array = new JSONArray(item.getStudy_lang());
                    ArrayList<String> labels = new ArrayList<>();
                    for (int i = 0;i<array.length();i++){
                        // toString turns numeric and text entries alike into labels.
                        labels.add(array.get(i).toString());
                    }
                    setupLanguageList(viewHolder.mStudyLanguageGroupView,labels);
                }else {
                    viewHolder.mStudyLinearLayout.setVisibility(View.GONE);
                }

                if (isValidText(item.getVisit_num())){
                    viewHolder.mFansCountTextView.setText(item.getVisit_num());
                } else {
                    viewHolder.mFansCountTextView.setText("");
                }
                // Only sex value 1 gets the men icon, and any other value gets the women icon.
                if (item.getSex() != 1){
                    viewHolder.mUserSex.setImageResource(R.mipmap.di_women);
                }else {
                    viewHolder.mUserSex.setImageResource(R.mipmap.di_men);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Direct   oryAdapter1", "Bind Data Error");
            }
        }
    }

    /**
     * Each call builds a new LinearLayoutManager and PriderenListAdapter, so a recycled row's list
     * is fully replaced by the given labels. A null view returns without change.
     */
    private void setupLanguageList(RecyclerView view ,ArrayList<String> list){

        if (view == null) return ;


        // Tells the RecyclerView that adapter changes do not alter its own size.
        view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(layoutManager);
        PriderenListAdapter adapter = new PriderenListAdapter(list,context);
        view.setAdapter(adapter);

    }


    /**
     * Treats null, empty and "null" in any letter case as missing. " null" with a leading space
     * still counts as valid.
     */
    public boolean isValidText (String text){
        return !TextUtils.isEmpty(text) && !text.equalsIgnoreCase("null");
    }

    /**
     * onBindItem calls dismissLoading. onContactItemClick takes the contact and a position and is
     * not called within this class.
     */
    public interface OnContactBindListener{
        void dismissLoading();
        void onContactItemClick(ContactDBBean contact,int position);
    }
}
