/*
 * Copies the navigation extras into a PlayVoiceActivity's fields when inject is called with that
 * activity; an extra that was never put leaves its field null.
 */
package com.solneto.wordtovoice.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PlayVoiceActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    PlayVoiceActivity substitute = (PlayVoiceActivity)target;
    // The three strings arrive as plain extras put by Navigations.goActPlayVoice.
    substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
