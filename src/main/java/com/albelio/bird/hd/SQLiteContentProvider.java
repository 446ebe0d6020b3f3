/*
 * Abstract ContentProvider base holding a per-thread Boolean flag.
 */
package com.albelio.bird.hd;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
   private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}
