package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Marks the scheduler named Main among the app's schedulers. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MainScheduler {
}
