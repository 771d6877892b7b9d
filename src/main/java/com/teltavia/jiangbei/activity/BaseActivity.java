/*
 * Base for the app's activities. On creation it stores itself as mContext. After a layout resource
 * id is set, it fills each field marked @ID in the subclass chain with the view whose id name
 * matches the annotation value. It also offers a short toast helper and a fling hook that
 * subclasses may override.
 */
package com.teltavia.jiangbei.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 页面基类：setContentView 之后按 @ID 的名字给字段找到控件
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Kept at runtime because setContentView reads it by reflection. The value is the id's name as
     * written in the layout, not its int constant.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        String value();
    }

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the concrete class up to, but not including, BaseActivity, so fields declared
        // in intermediate subclasses are filled too and BaseActivity's own fields are skipped.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id != null) {
                    field.setAccessible(true);
                    try {
                        // The name is looked up in this app's package on each call, so the
                        // annotation string must match an id defined in the app's resources.
                        field.set(this, findViewById(getResources().getIdentifier(id.value(), "id", getPackageName())));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 滑动手势，子类可接管；默认不处理
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false reports the gesture as not handled.
        return false;
    }
}
