/*
 * Fills AddBackgroundMusicActivity's task and bgm fields from the launching intent. Each extra is
 * a JSON string that ARouter's SerializationService parses into the field's type. If no
 * SerializationService is registered, neither field is set and each failure is only logged, so the
 * fields keep their previous values.
 */
package com.solneto.wordtovoice.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;

public class AddBackgroundMusicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call, so it must be registered before the activity
    // is injected.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddBackgroundMusicActivity substitute = (AddBackgroundMusicActivity)target;
    if (null != serializationService) {
      substitute.task = serializationService.parseObject(substitute.getIntent().getStringExtra("task"), new TypeWrapper<TextVoiceTask>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'task' in class 'AddBackgroundMusicActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.bgm = serializationService.parseObject(substitute.getIntent().getStringExtra("bgm"), new TypeWrapper<MusicBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'bgm' in class 'AddBackgroundMusicActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
