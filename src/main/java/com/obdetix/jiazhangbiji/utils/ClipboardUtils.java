/*
 * Reads, writes and clears the system clipboard's primary clip as plain text. Most methods use the
 * ClipboardManager of the application from AppUtils, while getClipboardTextOrNull uses the
 * caller's Context. Each reader looks only at the first item of the clip. The readers differ in
 * whether they return "" or null when nothing is there, and in whether they take the item's raw
 * text or coerce it to text.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {

    /**
     * Clear the text on the clipboard.
     * 清空剪切板
     */
    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) AppUtils.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                // Clearing sets an empty plain-text clip, and any exception from the clipboard
                // service is swallowed.
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception ignore) {

            }
        }
    }

    public static void copyToClipboard(String text){
        ClipboardManager cm = (ClipboardManager) AppUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
    }

    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) AppUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // 剪贴板是否有内容
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() <= 0) return "";
        ClipData clip = cm.getPrimaryClip();
        // 可以获得该对象所表示的内容项。
        CharSequence itemText = clip.getItemAt(0).getText();
        // A null getText, as for an item that holds only a URI or intent, also comes back as "".
        String address = itemText == null ? "" : itemText.toString();
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        return address;
    }

    /**
     * 获取剪贴板的文本，如果有的话
     *
     * @return string
     */
    @androidx.annotation.Nullable
    public static String getClipboardTextOrNull(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item clipItem = clip.getItemAt(0);
                if (clipItem != null) {
                    // coerceToText also produces text for items that carry a URI or intent instead
                    // of plain text, so this can return content where getText would give null.
                    CharSequence text = clipItem.coerceToText(context);
                    return text == null ? null : text.toString();
                }
            }
        }
        return null;
    }

    /**
     * 获取剪切板的内容
     */
    public static String readPrimaryClipText() {
        String text = "";
        ClipboardManager cm = (ClipboardManager) AppUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null) {
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        return text;
    }
}
