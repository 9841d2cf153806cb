package com.tornetor.android.client.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    // 스플래시 화면 설정
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SplashActivity에서 layout을 그리지는 않지만 ContentView를 설정해야함
        // 별도의 layout xml 없이 코드로 처리
        // LinearLayout 생성
        val layout = LinearLayout(this)

        // ImageView 생성
        val logoImageView = ImageView(this)
        logoImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val logoId = logoImageView.resources.getIdentifier("app_splash", "drawable", packageName)
        logoImageView.setImageResource(logoId)

        // ImageView를 LinearLayout에 추가
        layout.addView(logoImageView)

        // ContentView 설정
        setContentView(layout)

        // Handler를 통해 SplashActivity를 띄우고 0.5초 후 Main으로 이동
        Handler(Looper.getMainLooper())
            .postDelayed({
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            }, 500)
    }
}
