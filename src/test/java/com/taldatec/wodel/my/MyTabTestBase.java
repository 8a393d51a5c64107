package com.taldatec.wodel.my;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.app.App;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/** AppTestBase plus two resets the My tab's tests need (to be moved into AppTestBase). */
abstract class MyTabTestBase extends AppTestBase {

    /** App makes its OSS client when it starts, before AppTestBase sets wodel.oss: make it again. */
    @Before
    public void pointOssAtTheStore() {
        App.getInstance().initoss();
    }

    /** Glide keeps the first test's app and disk cache folder for the whole run: drop both. */
    @After
    public void forgetGlide() throws Exception {
        for (Field kept : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
    }
}
