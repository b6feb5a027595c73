/*
 * Fills an EditText with the bio passed in as "user_bio" and waits for one of the two title-bar
 * buttons. The right-hand keep button returns the trimmed text and ends the page, while close ends
 * it without a result. launch casts its context to Activity so that the answer comes back to the
 * caller's onActivityResult under REQUEST_EDIT_BIO.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

/**
 * 个人简介: edits the bio handed over by EditProfileActivity and gives the text back to it under
 * "edit_user_bio" with RESULT_EDIT_BIO.
 */
public class IntroductionActivity extends BaseActivity {

    private SecondTitleView titleView;
    private EditText introEdit;

    /**
     * context must be the EditProfileActivity that waits for the result.
     */
    public static void launch(Context context, String bio) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        intent.putExtra("user_bio", bio);
        ((Activity) context).startActivityForResult(intent, EditProfileActivity.REQUEST_EDIT_BIO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.introduction_title);
        titleView.setTitle("个人简介");
        titleView.setRightKeepIconVisibility(View.VISIBLE);
        introEdit = findViewById(R.id.et_introduction);
        String bio = getIntent().getStringExtra("user_bio");
        introEdit.setText(bio);
        // Puts the cursor after the last character so typing continues the existing bio. A null
        // bio leaves the field empty with the cursor at 0.
        introEdit.setSelection(introEdit.getText().length());
    }

    @Override
    protected void initListener() {
        // Closing finishes without calling setResult, so no edited text goes back.
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) view -> finish());
        titleView.setRightKeepClickListener(view -> {
            Intent data = new Intent();
            // Leading and trailing spaces are dropped, so a bio made only of spaces comes back as
            // an empty string.
            data.putExtra("edit_user_bio", introEdit.getText().toString().trim());
            setResult(EditProfileActivity.RESULT_EDIT_BIO, data);
            finish();
        });
    }

    @Override
    protected String getPageName() {
        return "个人简介";
    }
}
