/*
 * A merged mapper whose only child is registered by package name in the constructor, so each
 * instance starts with it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (written by the data-binding compiler in a Gradle
 * build): it merges the app's own mapper, com.sec.light.browser.DataBinderMapperImpl, found by its
 * package name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.sec.light.browser");
    }
}
