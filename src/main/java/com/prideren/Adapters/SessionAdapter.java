/*
 * Lists chat sessions in a swipe-menu RecyclerView, newest first, and can highlight a search
 * keyword. updateSessions replaces the list, stores the keyword and re-sorts with
 * SessionDateComparator. onBindViewHolder then fills each row with: a display name, a direction
 * icon from comparing the sender with the current user, a trimmed and highlighted last message, a
 * round avatar, a relative date, a country flag and an unread badge. Row clicks go through
 * SessionItemClickListener, which reads the listener and the sessions list from this adapter.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.prideren.Beans.SessionBean;

import app.user.AccountManager;
import app.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SessionAdapter extends SwipeMenuAdapter<SessionAdapter.SessionViewHolder> {

    /**
     * Changed only by updateSessions and removeItem. Package-private so SessionItemClickListener
     * can look up the clicked bean.
     */
    ArrayList<SessionBean> sessions = new ArrayList<>();

    /**
     * Empty means no search, so names and messages are shown without highlighting.
     */
    private String keyword = "";
    private Context context;

    public interface OnSessionClickListener {
        void onSessionClicked(int position, SessionBean bean);
    }

    /**
     * Read by SessionItemClickListener when a row is tapped. Rows bound while it is null get no
     * click handler.
     */
    public OnSessionClickListener listener;


    public SessionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the position is at or past the end of the list.
     */
    public SessionBean getItem(int position) {
        if (sessions == null || sessions.size() <= position) {
            return null;
        }
        return sessions.get(position);
    }

    /**
     * Compares calendar year and day-of-year in the default time zone, so any time earlier or
     * later on the current date counts as today.
     */
    public static boolean isToday(long millisecond) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar temp = Calendar.getInstance();
        temp.setTime(new Date(millisecond));
        return temp.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && temp.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * True when the year matches and the message's day-of-year is exactly one less than today's.
     */
    public static boolean isYesterday(long millisecond) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar temp = Calendar.getInstance();
        temp.setTime(new Date(millisecond));
        return temp.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && temp.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == -1;
    }

    /**
     * For today or yesterday, returns the localized word followed by " HH:mm", for example the
     * today string then " 09:30". Any other time is formatted as yyyy/MM/dd.
     */
    public String formatDate(long time) {
        Date date = new Date(time);
        if (isToday(time)) {
            // The pattern begins with a space so the time is separated from the localized word it
            // is appended to.
            SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
            String today = sdf.format(date);
            return context.getString(R.string.today) + today;
        }
        if (isYesterday(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
            String yesterday = sdf.format(date);
            return context.getString(R.string.yesterday) + yesterday;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }


    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session, null);
    }

    @Override
    public SessionViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new SessionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SessionViewHolder holder, int position) {
        // No bounds check here, unlike getItem, so position must be valid in sessions.
        SessionBean bean = sessions.get(position);
        if (TextUtils.isEmpty(keyword)) {
            holder.nameText.setText(getDisplayName(bean));
        } else {
            // With a keyword, the display name is passed to HighlightUtils.highlight with a
            // light-blue color.
            holder.nameText.setText(HighlightUtils.highlight(getDisplayName(bean), keyword, Color.parseColor("#00BFFF")));
        }

        // Sessions the current user sent get the outgoing icon, and all others get the incoming
        // one.
        if (bean.getSend_id() == AccountManager.getInstance().getUserId()) {
            holder.tagIcon.setImageResource(R.mipmap.ic_call_out);
        } else {
            holder.tagIcon.setImageResource(R.mipmap.ic_call_in);
        }

        // Null and empty last messages both become "", so the indexOf calls below never receive
        // null.
        String rawText = "";
        if (!TextUtils.isEmpty(bean.getLastMessage())) {
            rawText = bean.getLastMessage();
        }

        if (!TextUtils.isEmpty(keyword) && rawText.indexOf(keyword) != -1) {
            int pos = rawText.indexOf(keyword);
            // Let k be the keyword length and pos its first case-sensitive match. If fewer than
            // 10−k chars follow the match, the text ellipsizes at the start so its tail stays
            // visible. If the match starts before index 10−k, it ellipsizes at the end.
            if (rawText.length() - (pos + keyword.length()) < 10 - keyword.length()) {
                holder.messageText.setEllipsize(TextUtils.TruncateAt.START);
            } else {
                if (pos < 10 - keyword.length()) {
                    holder.messageText.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.messageText.setEllipsize(TextUtils.TruncateAt.END);
                    // Otherwise the text is cut to start at the match with "..." in front. For
                    // keyword "ab" (threshold 8): in a 30-char message with the match at 20, 8
                    // chars follow, which is not fewer than 8, and 20 ≥ 8, so the text becomes
                    // "..." plus chars 20 onward. With the match at 25, only 3 follow, so START is
                    // used instead.
                    rawText = "..." + rawText.substring(pos);
                }
            }
            // Highlighting runs on the possibly shortened text, so the match is located again
            // within it.
            SpannableString highlightSpan = HighlightUtils.highlight(rawText, keyword, Color.parseColor("#00BFFF"));
            holder.messageText.setText(highlightSpan);
        } else {
            holder.messageText.setText(rawText);
            holder.messageText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Remote avatars are center-cropped into a circle and use the memory cache but not the
        // disk cache. The default avatar serves as both placeholder and error image.
        if (!TextUtils.isEmpty(bean.getHead_image_urlstring())) {
            DrawableTypeRequest requestBuilder = Glide.with(holder.itemView.getContext())
                    .load(bean.getHead_image_urlstring());
            requestBuilder.placeholder(R.mipmap.icon_avatar_default);
            requestBuilder.error(R.mipmap.icon_avatar_default);
            requestBuilder.centerCrop();
            requestBuilder.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)});
            requestBuilder.skipMemoryCache(false);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(holder.avatar);
        } else {
            // The default avatar still goes through Glide, so loading it replaces any request
            // still pending on this recycled ImageView.
            Glide.with(holder.itemView.getContext())
                    .load(R.mipmap.icon_avatar_default)
                    .into(holder.avatar);
        }

        // Sessions with a zero message date skip setting the date text.
        if (bean.getMessageDate() != 0) {
            try {
                if (false) {
                    throw (ParseException) null;
                }
                holder.dateText.setText(formatDate(bean.getMessageDate()));
            } catch (ParseException e) {
                holder.dateText.setText("");
            }

        }

        // An empty country hides the flag but keeps its space, because INVISIBLE is used rather
        // than GONE.
        if (TextUtils.isEmpty(bean.getCountry())) {
            holder.countryIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.countryIcon.setVisibility(View.VISIBLE);
            // The drawable is looked up by name, so country "FR" becomes ic_fr in this app's
            // package. getIdentifier returns 0 when no such drawable exists, which selects the
            // fallback image.
            int resId = holder.itemView.getResources().getIdentifier("ic_" + bean.getCountry().toLowerCase(), "drawable", this.context.getPackageName());
            if (resId != 0) {
                Glide.with(holder.itemView.getContext()).load(resId).into(holder.countryIcon);
            } else {
                Glide.with(holder.itemView.getContext()).load(R.drawable.ic_cn).into(holder.countryIcon);
            }
        }

        // The badge stays hidden when nothing is unread or a search is active. Otherwise the
        // unread count is set on it with gravity 17 (Gravity.CENTER).
        if (bean.getUnreadCount() == 0 || !TextUtils.isEmpty(keyword)) {
            holder.badge.hide(false);
        } else {
            holder.badge.hide(false);
            holder.badge.setBadgeGravity(17).setBadgeNumber(bean.getUnreadCount());
        }

        // The handler is attached only if a listener was set before this row was bound.
        if (listener != null) {
            // The holder is captured rather than the position, so the click resolves the row's
            // position at click time.
            holder.itemLayout.setOnClickListener(new SessionItemClickListener(this,holder));
        }
    }

    /**
     * Prefers the nickname, then the name. Only when both are empty does it show the phone number
     * grouped according to the country code by DisplayUtils.groupDigits.
     */
    private String getDisplayName(SessionBean bean) {
        String dName = "";
        if (!TextUtils.isEmpty(bean.getNickname())) {
            dName = bean.getNickname();
        } else {
            if (TextUtils.isEmpty(bean.getName())) {
                dName = DisplayUtils.groupDigits(bean.getPhone(), bean.getCountry_code());
            } else {
                dName = bean.getName();
            }
        }
        return dName;
    }


    /**
     * Removes and animates a single row, and position must be valid in sessions.
     */
    public void removeItem(int position) {
        sessions.remove(position);
        notifyItemRemoved(position);
    }



    /**
     * The keyword is stored before notifyDataSetChanged so every rebound row uses it. newSessions
     * is copied into the adapter's own list and sorted there, so the caller's list keeps its
     * order.
     */
    public void updateSessions(List<SessionBean> newSessions,String keyword) {
        this.keyword = keyword;
        sessions.clear();
        sessions.addAll(newSessions);
        Collections.sort(sessions, new SessionDateComparator(this));
        notifyDataSetChanged();
    }



    public void setOnSessionClickListener(OnSessionClickListener listener) {
        this.listener = listener;
    }


    class SessionViewHolder extends RecyclerView.ViewHolder {
        TextView badgeText;
        Badge badge;
        AutofitTextView nameText;
        ImageView tagIcon;
        TextView dateText;
        TextView messageText;
        ImageView avatar;
        RelativeLayout itemLayout;
        ImageView countryIcon;

        public SessionViewHolder(View itemView) {
            super(itemView);
            badgeText = (TextView) itemView.findViewById(R.id.text_badge);
            // One QBadgeView is attached to badgeText per holder, with its shadow turned off, and
            // it is reused each time the row is rebound.
            badge = new QBadgeView(itemView.getContext()).bindTarget(badgeText).setShowShadow(false);
            nameText = (AutofitTextView) itemView.findViewById(R.id.text_session_name);
            tagIcon = (ImageView) itemView.findViewById(R.id.img_session_tag);
            dateText = (TextView) itemView.findViewById(R.id.text_session_date);
            messageText = (TextView) itemView.findViewById(R.id.text_session_message);
            avatar = (ImageView) itemView.findViewById(R.id.head_sesssion_image);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_session);
            countryIcon = (ImageView) itemView.findViewById(R.id.image_countryicon);
        }

    }
}
