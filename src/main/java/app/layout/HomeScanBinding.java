/*
 * Holds typed references to the 45 child views of the home_scan layout plus its ConstraintLayout
 * root, so screen code can reach each button, card, container, image and text without its own
 * lookups. inflate creates the tree detached, adds it to a parent only on request, and passes the
 * root to bind. bind looks up each child through BindingViews.find and hands the results to the
 * constructor in one positional call. Field names are ordinal and do not follow the ids, so which
 * view a field holds is fixed only by the order of the find calls in bind.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.HomeCleanJunkView;
import com.quaravik.android.ui.custom.HomeScanJunkView;
import app.core.ResourceIds;
import com.quaravik.android.R;

/**
 * Every field is final and set once by the constructor, so binding a different tree means building
 * a new instance through bind.
 */
public final class HomeScanBinding {
    public final ConstraintLayout rootView;
    /**
     * firstImageButton, secondImageButton and thirdImageButton receive bt_desktop_widget,
     * bt_main_vip and bt_notify_common; the fourth button, declared further down, receives
     * bt_setting.
     */
    public final AppCompatImageButton firstImageButton;
    public final AppCompatImageButton secondImageButton;
    public final AppCompatImageButton thirdImageButton;
    /**
     * firstCard is card_customization_antivirus, a different id from cv_antivirus_view, which
     * secondCard holds.
     */
    public final CardView firstCard;
    /**
     * The six containers follow the cl_ ids in order: cl_antivirus_view, cl_battery_saver,
     * cl_hide_notifications, cl_junk_clean, cl_phone_boost, cl_wifi_detection.
     */
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final ConstraintLayout thirdContainer;
    public final ConstraintLayout fourthContainer;
    public final ConstraintLayout fifthContainer;
    public final ConstraintLayout sixthContainer;
    /**
     * Bound to clean_junk_view; its sibling homeScanJunkView is bound to scan_junk_view.
     */
    public final HomeCleanJunkView homeCleanJunkView;
    /**
     * secondCard through tenthCard take the nine cv_ ids in bind's order, starting with
     * cv_antivirus_view and ending with cv_wifi_detection; seventhCard is cv_photo_clean.
     */
    public final CardView secondCard;
    public final CardView thirdCard;
    public final CardView fourthCard;
    public final CardView fifthCard;
    public final CardView sixthCard;
    public final CardView seventhCard;
    public final CardView eighthCard;
    public final CardView ninthCard;
    public final CardView tenthCard;
    /**
     * firstFrame is fl_junk_clean_container and secondFrame is fl_native_ad_container.
     */
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final AppCompatImageButton fourthImageButton;
    /**
     * The images pair an icon id with its _red_mark id per feature: firstImage is
     * iv_antivirus_view, secondImage iv_antivirus_view_red_mark, and so on through sixthImage; the
     * pattern resumes at eighthImage after the background image and runs to eleventhImage.
     */
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final AppCompatImageView fourthImage;
    public final AppCompatImageView fifthImage;
    public final AppCompatImageView sixthImage;
    /**
     * Typed as plain ImageView rather than AppCompatImageView and bound to iv_main_bg; with
     * twelfthImage it is one of the two images outside the icon and red-mark pairs.
     */
    public final ImageView seventhImage;
    public final AppCompatImageView eighthImage;
    public final AppCompatImageView ninthImage;
    public final AppCompatImageView tenthImage;
    public final AppCompatImageView eleventhImage;
    /**
     * Bound to iv_crown.
     */
    public final AppCompatImageView twelfthImage;
    /**
     * Holds the view with id red_notification_permission, typed only as View.
     */
    public final View blankView;
    public final HomeScanJunkView homeScanJunkView;
    /**
     * The eight texts take the tv_ ids in bind's order; sixthText and seventhText are tv_premium
     * and tv_premium_desc, while the other six share feature names with the containers.
     */
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView sixthText;
    public final AppCompatTextView seventhText;
    public final AppCompatTextView eighthText;

    /**
     * Parameters follow the same order as the field declarations and the find calls in bind.
     * Adding or moving a view means changing all three together, or views land in the wrong
     * fields.
     */
    public HomeScanBinding(ConstraintLayout rootView, AppCompatImageButton firstImageButton, AppCompatImageButton secondImageButton, AppCompatImageButton thirdImageButton, CardView firstCard, ConstraintLayout firstContainer, ConstraintLayout secondContainer, ConstraintLayout thirdContainer, ConstraintLayout fourthContainer, ConstraintLayout fifthContainer, ConstraintLayout sixthContainer, HomeCleanJunkView homeCleanJunkView, CardView secondCard, CardView thirdCard, CardView fourthCard, CardView fifthCard, CardView sixthCard, CardView seventhCard, CardView eighthCard, CardView ninthCard, CardView tenthCard, FrameLayout firstFrame, FrameLayout secondFrame, AppCompatImageButton fourthImageButton, AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatImageView thirdImage, AppCompatImageView fourthImage, AppCompatImageView fifthImage, AppCompatImageView sixthImage, ImageView seventhImage, AppCompatImageView eighthImage, AppCompatImageView ninthImage, AppCompatImageView tenthImage, AppCompatImageView eleventhImage, AppCompatImageView twelfthImage, View blankView, HomeScanJunkView homeScanJunkView, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText, AppCompatTextView fourthText, AppCompatTextView fifthText, AppCompatTextView sixthText, AppCompatTextView seventhText, AppCompatTextView eighthText) {
        this.rootView = rootView;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
        this.firstCard = firstCard;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.fifthContainer = fifthContainer;
        this.sixthContainer = sixthContainer;
        this.homeCleanJunkView = homeCleanJunkView;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.eighthCard = eighthCard;
        this.ninthCard = ninthCard;
        this.tenthCard = tenthCard;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.fourthImageButton = fourthImageButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.eleventhImage = eleventhImage;
        this.twelfthImage = twelfthImage;
        this.blankView = blankView;
        this.homeScanJunkView = homeScanJunkView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is created without parent layout params and left
     * unattached.
     */
    public static HomeScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps the returned view the
     * layout root; attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static HomeScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.home_scan, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Worked mapping: the 23rd lookup, bt_setting, is the 23rd argument after the root,
     * fourthImageButton; the 30th, iv_main_bg, lands in seventhImage. The cast throws
     * ClassCastException for any root that is not a ConstraintLayout.
     */
    public static HomeScanBinding bind(View rootView) {
        return new HomeScanBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.bt_desktop_widget),
                BindingViews.find(rootView, ResourceIds.bt_main_vip),
                BindingViews.find(rootView, ResourceIds.bt_notify_common),
                BindingViews.find(rootView, ResourceIds.card_customization_antivirus),
                BindingViews.find(rootView, ResourceIds.cl_antivirus_view),
                BindingViews.find(rootView, ResourceIds.cl_battery_saver),
                BindingViews.find(rootView, ResourceIds.cl_hide_notifications),
                BindingViews.find(rootView, ResourceIds.cl_junk_clean),
                BindingViews.find(rootView, ResourceIds.cl_phone_boost),
                BindingViews.find(rootView, ResourceIds.cl_wifi_detection),
                BindingViews.find(rootView, ResourceIds.clean_junk_view),
                BindingViews.find(rootView, ResourceIds.cv_antivirus_view),
                BindingViews.find(rootView, ResourceIds.cv_battery_saver),
                BindingViews.find(rootView, ResourceIds.cv_hide_notifications),
                BindingViews.find(rootView, ResourceIds.cv_junk_clean),
                BindingViews.find(rootView, ResourceIds.cv_phone_boost),
                BindingViews.find(rootView, ResourceIds.cv_photo_clean),
                BindingViews.find(rootView, ResourceIds.cv_tiktok),
                BindingViews.find(rootView, ResourceIds.cv_whats_app_special_clear),
                BindingViews.find(rootView, ResourceIds.cv_wifi_detection),
                BindingViews.find(rootView, ResourceIds.fl_junk_clean_container),
                BindingViews.find(rootView, ResourceIds.fl_native_ad_container),
                BindingViews.find(rootView, ResourceIds.bt_setting),
                BindingViews.find(rootView, ResourceIds.iv_antivirus_view),
                BindingViews.find(rootView, ResourceIds.iv_antivirus_view_red_mark),
                BindingViews.find(rootView, ResourceIds.iv_battery_saver),
                BindingViews.find(rootView, ResourceIds.iv_battery_saver_red_mark),
                BindingViews.find(rootView, ResourceIds.iv_hide_notifications),
                BindingViews.find(rootView, ResourceIds.iv_hide_notifications_red_mark),
                BindingViews.find(rootView, ResourceIds.iv_main_bg),
                BindingViews.find(rootView, ResourceIds.iv_phone_boost),
                BindingViews.find(rootView, ResourceIds.iv_phone_boost_red_mark),
                BindingViews.find(rootView, ResourceIds.iv_wifi_detection),
                BindingViews.find(rootView, ResourceIds.iv_wifi_detection_red_mark),
                BindingViews.find(rootView, ResourceIds.iv_crown),
                BindingViews.find(rootView, ResourceIds.red_notification_permission),
                BindingViews.find(rootView, ResourceIds.scan_junk_view),
                BindingViews.find(rootView, ResourceIds.tv_antivirus_view),
                BindingViews.find(rootView, ResourceIds.tv_battery_saver),
                BindingViews.find(rootView, ResourceIds.tv_hide_notifications),
                BindingViews.find(rootView, ResourceIds.tv_junk_clean),
                BindingViews.find(rootView, ResourceIds.tv_phone_boost),
                BindingViews.find(rootView, ResourceIds.tv_premium),
                BindingViews.find(rootView, ResourceIds.tv_premium_desc),
                BindingViews.find(rootView, ResourceIds.tv_wifi_detection));
    }
}
