/*
 * Maps a plan's icon key to a drawable resource and lists the keys a user can choose from. ICONS
 * holds the choices with the water key first, and getIconRes falls back to the water drawable for
 * null, water or unmatched keys, so the first entry of ICONS and the default branch of the switch
 * belong together. A new icon needs a Plan key, an entry in ICONS and a case in the switch; a key
 * added only to ICONS shows the water drawable.
 */
package com.weltario.sheep.utils;

import com.weltario.sheep.R;
import com.weltario.sheep.entity.plan.Plan;

/**
 * 计划图标：Plan.icon 的取值与图标资源的对应关系。
 */
public class PlanIconUtil {

    /**
     * Callers get the keys in this order from getAllIcons, and index 0 is the default icon.
     */
    private static final String[] ICONS = {
            Plan.ICON_WATER, Plan.ICON_WECHAT, Plan.ICON_VOCABULARY, Plan.ICON_EXERCISE,
            Plan.ICON_MOVIE, Plan.ICON_SELFIE, Plan.ICON_TRAVEL, Plan.ICON_GIFT,
            Plan.ICON_RUNNING, Plan.ICON_READING, Plan.ICON_BASKETBALL, Plan.ICON_SIT_UP,
            Plan.ICON_CARE, Plan.ICON_PUSH_UP, Plan.ICON_PHONE_CALL, Plan.ICON_MEDICINE,
            Plan.ICON_STUDY, Plan.ICON_FOOTBALL, Plan.ICON_FRUIT, Plan.ICON_YOGA,
            Plan.ICON_EARLY_RISE, Plan.ICON_EARLY_SLEEP, Plan.ICON_FITNESS, Plan.ICON_QUIT_SMOKING,
            Plan.ICON_QUIT_DRINKING, Plan.ICON_LOSE_WEIGHT
    };

    /** 全部可选图标（第一个为默认） */
    public static String[] getAllIcons() {
        // A copy goes out, so a caller that edits or sorts its array cannot change the shared
        // list.
        return ICONS.clone();
    }

    /** 图标标识对应的资源，未知或为空时用默认图标 */
    public static int getIconRes(String icon) {
        // Null is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (icon == null) {
            return R.drawable.icon_plan_water;
        }
        // Case labels must be compile-time constants, so every Plan.ICON_* used here has to stay a
        // constant String; any key with no matching case falls through to the default.
        switch (icon) {
            case Plan.ICON_WECHAT: return R.drawable.icon_plan_wechat;
            case Plan.ICON_VOCABULARY: return R.drawable.icon_plan_vocabulary;
            case Plan.ICON_EXERCISE: return R.drawable.icon_plan_exercise;
            case Plan.ICON_MOVIE: return R.drawable.icon_plan_movie;
            case Plan.ICON_SELFIE: return R.drawable.icon_plan_selfie;
            case Plan.ICON_TRAVEL: return R.drawable.icon_plan_travel;
            case Plan.ICON_GIFT: return R.drawable.icon_plan_gift;
            case Plan.ICON_RUNNING: return R.drawable.icon_plan_running;
            case Plan.ICON_READING: return R.drawable.icon_plan_reading;
            case Plan.ICON_BASKETBALL: return R.drawable.icon_plan_basketball;
            case Plan.ICON_SIT_UP: return R.drawable.icon_plan_sit_up;
            case Plan.ICON_CARE: return R.drawable.icon_plan_care;
            case Plan.ICON_PUSH_UP: return R.drawable.icon_plan_push_up;
            case Plan.ICON_PHONE_CALL: return R.drawable.icon_plan_phone_call;
            case Plan.ICON_MEDICINE: return R.drawable.icon_plan_medicine;
            case Plan.ICON_STUDY: return R.drawable.icon_plan_study;
            case Plan.ICON_FOOTBALL: return R.drawable.icon_plan_football;
            case Plan.ICON_FRUIT: return R.drawable.icon_plan_fruit;
            case Plan.ICON_YOGA: return R.drawable.icon_plan_yoga;
            case Plan.ICON_EARLY_RISE: return R.drawable.icon_plan_early_rise;
            case Plan.ICON_EARLY_SLEEP: return R.drawable.icon_plan_early_sleep;
            case Plan.ICON_FITNESS: return R.drawable.icon_plan_fitness;
            case Plan.ICON_QUIT_SMOKING: return R.drawable.icon_plan_quit_smoking;
            case Plan.ICON_QUIT_DRINKING: return R.drawable.icon_plan_quit_drinking;
            case Plan.ICON_LOSE_WEIGHT: return R.drawable.icon_plan_lose_weight;
            // The explicit water key shares the default branch, so it and every unrecognised key
            // give the same drawable.
            case Plan.ICON_WATER:
            default:
                return R.drawable.icon_plan_water;
        }
    }
}
