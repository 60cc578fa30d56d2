// Stand-in for CountryPicker (com.sahooz.library.countrypicker, not served by any registry): an
// entry that PyAdapter groups by the first letter of its pinyin (or its English name).
package com.sahooz.library.countrypicker;

public interface PyEntity {

    String getPinyin();
}
