// Stand-in for CountryPicker (com.sahooz.library.countrypicker, not served by any registry): the
// languages the country names can be loaded in.
package com.sahooz.library.countrypicker;

public enum Language {
    ENGLISH,
    SIMPLIFIED_CHINESE
}
