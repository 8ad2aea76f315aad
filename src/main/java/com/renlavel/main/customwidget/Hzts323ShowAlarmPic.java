package com.renlavel.main.customwidget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlavel.google.android.R;

/**
 * 报警消息的抓拍图片: 全屏显示 "PicUrl", 点击关闭
 */
public class Hzts323ShowAlarmPic extends AppCompatActivity {

	ImageView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picView = new ImageView(this);
		picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(picView);
		picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Glide.with(this)
				.load(getIntent().getStringExtra("PicUrl"))
				.apply(new RequestOptions().error(R.drawable.lp))
				.into(picView);
	}
}
