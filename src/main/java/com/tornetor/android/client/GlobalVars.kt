/*
 * Gathers the app's fixed configuration in one singleton object: the addresses and shop values set
 * per deployment, the user-agent suffix, a request code, an auto-login flag and JSON text giving
 * the default layouts of a bottom tab bar and an in-app settings list. WebViewSetting appends
 * USER_AGENT to every configured WebView's user agent.
 */
package com.tornetor.android.client

/**
 * Entries marked const are inlined at compile time, while the two design strings are plain vars,
 * so code can replace them at runtime. USER_AGENT begins with a space so that, once appended, it
 * stays a separate token from the default user agent.
 */
object GlobalVars {
    //------------------------------------------------- 수정할 정보 ---------------------------------------------//
    // 웹 iframe 도메인 주소
    const val WEB_DOMAIN = "https://store.example"

    // http를 위한 도메인
    const val APP_PROXY_SERVER_DOMAIN = "https://userapp.shopapp.example"

    // 상점번호
    const val SHOP_SNO = "160191"

    // 웹뷰 user-agent
    const val USER_AGENT = " user.shopapp.example Shop_App "

    // 로컬 code cipher key
    const val APP_AES_KEY = "YOUR_APP_AES_KEY"

    //-----------------------------------------------------------------------------------------------------------//
    // 안드로이드 업데이트 request code
    const val APP_UPDATE_REQUEST_CODE = 1000

    // 자동 로그인 여부 체크리스트 app_setting에 표기된러서 설정 정보 없어도 무조건 y
    const val APP_SETTING_AUTO_LOGIN = "Y"

    // 기본 탭 디자인
    var DEFAULT_DESIGN = "{\"top_color\":\"255,255,255\",\"bottom_color\":\"230,230,230\",\"tab\":[{\"button_color\":\"255,255,255\",\"text\":\"이전\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"back\",\"icon\":\"chevron_left.png\",\"url\":\"\"},{\"button_color\":\"255,255,255\",\"text\":\"새로고침\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"refresh\",\"icon\":\"arrow_counterclockwise.png\",\"url\":\"\"},{\"button_color\":\"255,255,255\",\"text\":\"홈\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"home\",\"icon\":\"house.png\",\"url\":\"\"},{\"button_color\":\"255,255,255\",\"text\":\"공유\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"share\",\"icon\":\"square_and_arrow_up.png\",\"url\":\"\"},{\"button_color\":\"255,255,255\",\"text\":\"알림보기\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"alrim\",\"icon\":\"bell.png\",\"url\":\"\"},{\"button_color\":\"255,255,255\",\"text\":\"설정\",\"text_size\":\"12\",\"text_color\":\"\",\"text_display\":\"\",\"skill\":\"setting\",\"icon\":\"gearshape.png\",\"url\":\"\"}]}"

    // 앱 설정 리스트 디자인
    var DEFAULT_IN_APP_SETTING_DESIGN = "[{\"name\":\"로그인\",\"icon\":\"\",\"sub\":[{\"name\":\"로그인\",\"icon\":\"\",\"url\":[\"/member/login\",\"/login_process/logout\",\"/member/agreement\"],\"uuid\":\"1\"}]},{\"name\":\"푸쉬알림\",\"icon\":\"\",\"sub\":[{\"name\":\"알림\",\"icon\":\"\",\"url\":[\"\"],\"uuid\":\"2\"},{\"name\":\"푸시 알림 설정\",\"icon\":\"\",\"url\":[\"\"],\"uuid\":\"22\"}]},{\"name\":\"고객센터\",\"icon\":\"\",\"sub\":[{\"name\":\"공지사항\",\"icon\":\"\",\"url\":[\"/board/?id=notice\"],\"uuid\":\"3\"},{\"name\":\"1:1문의\",\"icon\":\"\",\"url\":[\"/mypage/myqna_catalog\"],\"uuid\":\"4\"}]},{\"name\":\"버전정보\",\"icon\":\"\",\"sub\":[{\"name\":\"현재정보\",\"icon\":\"\",\"url\":[\"\"],\"uuid\":\"99\"}]}]"

}
