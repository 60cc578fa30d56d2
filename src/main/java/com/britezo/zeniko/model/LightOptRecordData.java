/*
 * Holds one light's saved settings: its addresses, the user who operated it, its model and name,
 * and the last values for each color mode (card, CCT, FX, color picker, HSI, RGBW, group hue/sat).
 * The record also keeps first-entry flags and a per-mode brightness point. A record made with the
 * no-arg constructor starts from the field initializers. The full constructor replaces every field
 * except isFirstCreate with its argument, nulls included. All fields are public, and each one
 * except isFirstCreate also has a getter/setter pair, so a direct field write and a setter call
 * change the same state. No method checks ranges, nulls or consistency between fields.
 */
package com.britezo.zeniko.model;

public class LightOptRecordData {
    /**
     * Boxed Long with no initializer, so it stays null until a caller assigns it through the
     * field, setId or the full constructor.
     */
    public Long id;
    /**
     * 操作的用户id
     */
    public Long optUserId;

    /**
     * Starts false. It is not a parameter of the full constructor and has no accessor, so only a
     * direct field write can change it.
     */
    public Boolean isFirstCreate= false;

    /**
     * 操作的用户的身份类型
     */
    public Integer optUserType= 0;

    /**
     * 灯的mesh地址
     */
    public Integer meshAddress;

    /**
     * 灯的A地址
     */
    public Integer AnAddress;

    /**
     * 灯名称
     */
    public String name;

    /**
     *灯型号
     */
    public String model= "1";

    /**
     * 第一次进入名片模式？是否显示名片模式引导
     */
    public Boolean isFirstEnterCard= true;

    /**
     * 最后设置的名片参数
     */
    public Integer cardRed;
    /**
     * cardRed, cardGreen, cardBlue and cardColorTemp have no initializer and are null after the
     * no-arg constructor. Unboxing one of them into an int before it has been set throws
     * NullPointerException.
     */
    public Integer cardGreen;
    public Integer cardBlue;
    public Integer cardColorTemp;
    /**
     * cardBrand and cardNumber start at 0 rather than null, so they can be unboxed on a fresh
     * record.
     */
    public Integer cardBrand= 0;
    public Integer cardNumber= 0;
    /**
     * cardHue and cardSat both start at 20, unlike the card RGB fields, which start null.
     */
    public Integer cardHue= 20;
    public Integer cardSat= 20;

    /**
     * The Deprecated annotation only produces compiler warnings at use sites. The field is still
     * assigned by the full constructor and still read and written by
     * getCardBrightness/setCardBrightness. The same holds for the other deprecated brightness
     * fields.
     */
    @Deprecated
    public Integer cardBrightness= 10;

    /**
     * 每个模式的进度点
     */
    public Integer cardBrightnessPoint= 0;

    /**
     * 第一次单进入CCT模式
     */
    public Boolean isFirstEnterCCT= true;

    /**
     * Deprecated like the card brightness and starts at the same 10. The constructor still
     * overwrites it with its cctBrightness argument.
     */
    @Deprecated
    public Integer cctBrightness= 10;
    /**
     * GM
     */
    public Integer cctGM= 50;
    /**
     * 色温
     */
    public Integer cctTemp= 2500;

    /**
     * The CCT begin/end temperature and GM fields have no initializer and stay null until set. The
     * code does not require begin to be less than end.
     */
    public Integer cctBeginTemperature;
    public Integer cctEndTemperature;
    public Integer cctBeginGM;
    public Integer cctEndGM;
    /**
     * Like every other per-mode brightness point, this starts at 0. totalBrightness starts at 50.
     */
    public Integer cctBrightnessPoint= 0;

    /**
     * 第一次进入FX 效果模式？
     */
    public Boolean isFirstEnterFX= true;

    /**
     * Deprecated, starts at 10, and is still stored by the constructor and setFxBrightness.
     */
    @Deprecated
    public Integer fxBrightness= 10;
    /**
     * fxSpeed and fxType both start at 0, so a fresh record reads type 0 at speed 0.
     */
    public Integer fxSpeed= 0;
    public Integer fxType= 0;
    public Integer fxBrightnessPoint= 0;

    /**
     * 第一次进入调色盘？暂弃
     */
    @Deprecated
    public Boolean isFirstEnterColorPicker= true;


    /**
     * Deprecated, starts at 10. It is still set from the pickerBrightness constructor argument and
     * through its accessors.
     */
    @Deprecated
    public Integer pickerBrightness= 10;
    /**
     * 捕获结果 hue、sat
     */
    public Float pickerCapturedHue= null;
    /**
     * The captured values are Float, while the other picker fields are Integer. Their explicit
     * null initializers give the same result as leaving them unset.
     */
    public Float pickerCapturedSat= null;
    public Float pickerCapturedValue= null;

    /**
     * 调整模式——调节的色环色相
     */
    public Integer pickerAdjustHue= null;
    /**
     * 调整模式——调节的饱和度
     */
    public Integer pickerAdjustSat= null;

    /**
     * 秒变的色相
     */
    public Integer pickerHue;
    /**
     * pickerHue and pickerSat have no initializer and are null on a fresh record.
     */
    public Integer pickerSat;
    /**
     * Starts false, so a fresh record reports the switch closed until setPickerSwitchOpen or the
     * constructor supplies true.
     */
    public Boolean pickerSwitchOpen= false;

    /**
     * 之前的选择的颜色
     */
    @Deprecated
    public Integer hsiBrightness= 10;
    /**
     * hsiHue, like hsiSat, has no initializer and is null until set.
     */
    public Integer hsiHue;
    /**
     * 饱和度
     */
    public Integer hsiSat;
    /**
     * Starts at 0. In the full constructor it sits near the end of the parameter list, not beside
     * the other HSI parameters.
     */
    public Integer hsiBrightnessPoint= 0;
    /**
     * 第一次单进入HSI模式
     */
    public Boolean isFirstEnterHSI= true;

    /**
     * rgb
     */
    public Integer rgbwRed= 255;
    /**
     * All four RGBW channels start at 255, so a record from the no-arg constructor holds 255 in
     * red, green, blue and white.
     */
    public Integer rgbwGreen= 255;
    public Integer rgbwBlue= 255;
    public Integer rgbwWhite= 255;
    /**
     * Deprecated rgbwBrightness starts at 10, like the other deprecated brightness fields.
     */
    @Deprecated
    public Integer rgbwBrightness= 10;
    /**
     * Starts at 0, like the card, CCT, FX and HSI brightness points.
     */
    public Integer rgbwBrightnessPoint= 0;

    /**
     * 色环的 色相hue、饱和度sat
     */
    public Integer groupHue= 100;
    /**
     * The two group values have different starting points: hue 100, saturation 240.
     */
    public Integer groupSat= 240;

    /**
     * 总进度点
     */
    public Integer totalBrightness= 50;

    /**
     * The parameter order does not follow field declaration order. isFirstEnterHSI comes before
     * the HSI values, the FX group follows RGBW, and the five brightness points and
     * totalBrightness come last. Positional callers must therefore match this signature exactly.
     * Each argument is stored as given, so passing null replaces a field's default with null. For
     * example, null for rgbwRed leaves rgbwRed null instead of 255.
     */
    public LightOptRecordData(Long id, Long optUserId, Integer optUserType, Integer meshAddress, Integer anAddress, String name, String model, Boolean isFirstEnterCard, Integer cardRed, Integer cardGreen, Integer cardBlue, Integer cardColorTemp, Integer cardBrand, Integer cardNumber, Integer cardHue, Integer cardSat, Integer cardBrightness, Boolean isFirstEnterCCT, Integer cctBrightness, Integer cctGM, Integer cctTemp, Integer cctBeginTemperature, Integer cctEndTemperature, Integer cctBeginGM, Integer cctEndGM, Boolean isFirstEnterHSI, Integer hsiBrightness, Integer hsiHue, Integer hsiSat, Integer rgbwRed, Integer rgbwGreen, Integer rgbwBlue, Integer rgbwWhite, Integer rgbwBrightness, Boolean isFirstEnterFX, Integer fxBrightness, Integer fxSpeed, Integer fxType, Boolean isFirstEnterColorPicker, Integer pickerBrightness, Float pickerCapturedHue, Float pickerCapturedSat, Float pickerCapturedValue, Integer pickerAdjustHue, Integer pickerAdjustSat, Integer pickerHue, Integer pickerSat, Boolean pickerSwitchOpen, Integer groupHue, Integer groupSat, Integer cctBrightnessPoint, Integer hsiBrightnessPoint, Integer rgbwBrightnessPoint, Integer fxBrightnessPoint, Integer cardBrightnessPoint, Integer totalBrightness) {
        this.id = id;
        this.optUserId = optUserId;
        this.optUserType = optUserType;
        this.meshAddress = meshAddress;
        // No this qualifier is needed because the parameter anAddress differs in case from the
        // field AnAddress and does not shadow it.
        AnAddress = anAddress;
        this.name = name;
        this.model = model;
        this.isFirstEnterCard = isFirstEnterCard;
        this.cardRed = cardRed;
        this.cardGreen = cardGreen;
        this.cardBlue = cardBlue;
        this.cardColorTemp = cardColorTemp;
        this.cardBrand = cardBrand;
        this.cardNumber = cardNumber;
        this.cardHue = cardHue;
        this.cardSat = cardSat;
        // The deprecated card brightness is still stored, so callers must still pass a value or
        // accept null here.
        this.cardBrightness = cardBrightness;
        this.isFirstEnterCCT = isFirstEnterCCT;
        this.cctBrightness = cctBrightness;
        this.cctGM = cctGM;
        this.cctTemp = cctTemp;
        this.cctBeginTemperature = cctBeginTemperature;
        this.cctEndTemperature = cctEndTemperature;
        this.cctBeginGM = cctBeginGM;
        this.cctEndGM = cctEndGM;
        this.isFirstEnterHSI = isFirstEnterHSI;
        this.hsiBrightness = hsiBrightness;
        this.hsiHue = hsiHue;
        this.hsiSat = hsiSat;
        this.rgbwRed = rgbwRed;
        this.rgbwGreen = rgbwGreen;
        this.rgbwBlue = rgbwBlue;
        this.rgbwWhite = rgbwWhite;
        this.rgbwBrightness = rgbwBrightness;
        this.isFirstEnterFX = isFirstEnterFX;
        this.fxBrightness = fxBrightness;
        this.fxSpeed = fxSpeed;
        this.fxType = fxType;
        // Deprecated, like isFirstEnterColorPicker and pickerBrightness, yet it is still assigned
        // from the argument.
        this.isFirstEnterColorPicker = isFirstEnterColorPicker;
        this.pickerBrightness = pickerBrightness;
        this.pickerCapturedHue = pickerCapturedHue;
        this.pickerCapturedSat = pickerCapturedSat;
        this.pickerCapturedValue = pickerCapturedValue;
        this.pickerAdjustHue = pickerAdjustHue;
        this.pickerAdjustSat = pickerAdjustSat;
        this.pickerHue = pickerHue;
        this.pickerSat = pickerSat;
        this.pickerSwitchOpen = pickerSwitchOpen;
        this.groupHue = groupHue;
        this.groupSat = groupSat;
        // The brightness points and totalBrightness are assigned last, in the same order as the
        // trailing parameters.
        this.cctBrightnessPoint = cctBrightnessPoint;
        this.hsiBrightnessPoint = hsiBrightnessPoint;
        this.rgbwBrightnessPoint = rgbwBrightnessPoint;
        this.fxBrightnessPoint = fxBrightnessPoint;
        this.cardBrightnessPoint = cardBrightnessPoint;
        this.totalBrightness = totalBrightness;
    }
    /**
     * Leaves every field at its initializer. Examples: model "1", optUserType 0, cctTemp 2500,
     * cctGM 50, each RGBW channel 255, totalBrightness 50. Fields without an initializer, such as
     * id, meshAddress, name and the card RGB values, stay null.
     */
    public LightOptRecordData(){

    }

    /**
     * The accessors below read or write the field directly with no null check or validation, and
     * they behave the same as accessing the public field.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOptUserId() {
        return this.optUserId;
    }

    public void setOptUserId(Long optUserId) {
        this.optUserId = optUserId;
    }

    /**
     * Returns the boxed value. It is 0 on a fresh record but null if the constructor received
     * null.
     */
    public Integer getOptUserType() {
        return this.optUserType;
    }

    public void setOptUserType(Integer optUserType) {
        this.optUserType = optUserType;
    }

    /**
     * The getter and setter use the capitalised field AnAddress as it is declared.
     */
    public Integer getAnAddress() {
        return this.AnAddress;
    }

    public void setAnAddress(Integer AnAddress) {
        this.AnAddress = AnAddress;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCardBrand() {
        return this.cardBrand;
    }

    public void setCardBrand(Integer cardBrand) {
        this.cardBrand = cardBrand;
    }

    /**
     * Returns the deprecated card brightness. The card brightness point is a separate field with
     * its own accessors.
     */
    public Integer getCardBrightness() {
        return this.cardBrightness;
    }

    public void setCardBrightness(Integer cardBrightness) {
        this.cardBrightness = cardBrightness;
    }

    public Integer getCardRed() {
        return this.cardRed;
    }

    public void setCardRed(Integer cardRed) {
        this.cardRed = cardRed;
    }

    public Integer getCardGreen() {
        return this.cardGreen;
    }

    public void setCardGreen(Integer cardGreen) {
        this.cardGreen = cardGreen;
    }

    public Integer getCardBlue() {
        return this.cardBlue;
    }

    public void setCardBlue(Integer cardBlue) {
        this.cardBlue = cardBlue;
    }

    public Integer getCardColorTemp() {
        return this.cardColorTemp;
    }

    public void setCardColorTemp(Integer cardColorTemp) {
        this.cardColorTemp = cardColorTemp;
    }

    public Integer getCardHue() {
        return this.cardHue;
    }

    public void setCardHue(Integer cardHue) {
        this.cardHue = cardHue;
    }

    public Integer getCardNumber() {
        return this.cardNumber;
    }

    public void setCardNumber(Integer cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getCardSat() {
        return this.cardSat;
    }

    public void setCardSat(Integer cardSat) {
        this.cardSat = cardSat;
    }

    /**
     * Reads the deprecated CCT brightness. setCctBrightness does not change cctBrightnessPoint.
     */
    public Integer getCctBrightness() {
        return this.cctBrightness;
    }

    public void setCctBrightness(Integer cctBrightness) {
        this.cctBrightness = cctBrightness;
    }

    public Integer getCctGM() {
        return this.cctGM;
    }

    public void setCctGM(Integer cctGM) {
        this.cctGM = cctGM;
    }

    public Integer getCctTemp() {
        return this.cctTemp;
    }

    public void setCctTemp(Integer cctTemp) {
        this.cctTemp = cctTemp;
    }

    public Integer getHsiBrightness() {
        return this.hsiBrightness;
    }

    public void setHsiBrightness(Integer hsiBrightness) {
        this.hsiBrightness = hsiBrightness;
    }

    /**
     * The RGBW getters return 255 on a fresh record. They return null only if null was stored
     * through the setter or constructor.
     */
    public Integer getRgbwRed() {
        return this.rgbwRed;
    }

    public void setRgbwRed(Integer rgbwRed) {
        this.rgbwRed = rgbwRed;
    }

    public Integer getRgbwGreen() {
        return this.rgbwGreen;
    }

    public void setRgbwGreen(Integer rgbwGreen) {
        this.rgbwGreen = rgbwGreen;
    }

    public Integer getRgbwBlue() {
        return this.rgbwBlue;
    }

    public void setRgbwBlue(Integer rgbwBlue) {
        this.rgbwBlue = rgbwBlue;
    }

    public Integer getRgbwWhite() {
        return this.rgbwWhite;
    }

    public void setRgbwWhite(Integer rgbwWhite) {
        this.rgbwWhite = rgbwWhite;
    }

    public Integer getRgbwBrightness() {
        return this.rgbwBrightness;
    }

    public void setRgbwBrightness(Integer rgbwBrightness) {
        this.rgbwBrightness = rgbwBrightness;
    }

    public Integer getFxBrightness() {
        return this.fxBrightness;
    }

    public void setFxBrightness(Integer fxBrightness) {
        this.fxBrightness = fxBrightness;
    }

    public Integer getFxSpeed() {
        return this.fxSpeed;
    }

    public void setFxSpeed(Integer fxSpeed) {
        this.fxSpeed = fxSpeed;
    }

    public Integer getFxType() {
        return this.fxType;
    }

    public void setFxType(Integer fxType) {
        this.fxType = fxType;
    }

    /**
     * Group hue and saturation accessors; on a fresh record they return 100 and 240.
     */
    public Integer getGroupHue() {
        return this.groupHue;
    }

    public void setGroupHue(Integer groupHue) {
        this.groupHue = groupHue;
    }

    public Integer getGroupSat() {
        return this.groupSat;
    }

    public void setGroupSat(Integer groupSat) {
        this.groupSat = groupSat;
    }

    /**
     * The five brightness-point accessors are independent of one another. Setting one leaves the
     * others and totalBrightness unchanged.
     */
    public Integer getCctBrightnessPoint() {
        return this.cctBrightnessPoint;
    }

    public void setCctBrightnessPoint(Integer cctBrightnessPoint) {
        this.cctBrightnessPoint = cctBrightnessPoint;
    }

    public Integer getHsiBrightnessPoint() {
        return this.hsiBrightnessPoint;
    }

    public void setHsiBrightnessPoint(Integer hsiBrightnessPoint) {
        this.hsiBrightnessPoint = hsiBrightnessPoint;
    }

    public Integer getRgbwBrightnessPoint() {
        return this.rgbwBrightnessPoint;
    }

    public void setRgbwBrightnessPoint(Integer rgbwBrightnessPoint) {
        this.rgbwBrightnessPoint = rgbwBrightnessPoint;
    }

    public Integer getFxBrightnessPoint() {
        return this.fxBrightnessPoint;
    }

    public void setFxBrightnessPoint(Integer fxBrightnessPoint) {
        this.fxBrightnessPoint = fxBrightnessPoint;
    }

    public Integer getCardBrightnessPoint() {
        return this.cardBrightnessPoint;
    }

    public void setCardBrightnessPoint(Integer cardBrightnessPoint) {
        this.cardBrightnessPoint = cardBrightnessPoint;
    }

    public Integer getMeshAddress() {
        return this.meshAddress;
    }

    public void setMeshAddress(Integer meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Return whatever was stored, null on a fresh record. No range is checked against the model.
     */
    public Integer getCctBeginTemperature() {
        return this.cctBeginTemperature;
    }

    public void setCctBeginTemperature(Integer cctBeginTemperature) {
        this.cctBeginTemperature = cctBeginTemperature;
    }

    public Integer getCctEndTemperature() {
        return this.cctEndTemperature;
    }

    public void setCctEndTemperature(Integer cctEndTemperature) {
        this.cctEndTemperature = cctEndTemperature;
    }

    public Integer getCctBeginGM() {
        return this.cctBeginGM;
    }

    public void setCctBeginGM(Integer cctBeginGM) {
        this.cctBeginGM = cctBeginGM;
    }

    public Integer getCctEndGM() {
        return this.cctEndGM;
    }

    public void setCctEndGM(Integer cctEndGM) {
        this.cctEndGM = cctEndGM;
    }

    public Integer getHsiHue() {
        return this.hsiHue;
    }

    public void setHsiHue(Integer hsiHue) {
        this.hsiHue = hsiHue;
    }

    public Integer getHsiSat() {
        return this.hsiSat;
    }

    public void setHsiSat(Integer hsiSat) {
        this.hsiSat = hsiSat;
    }

    /**
     * The first-entry flags are Boolean objects. They start true, but a getter returns null if
     * null was stored, and using the result directly in an if then throws NullPointerException.
     */
    public Boolean getIsFirstEnterCCT() {
        return this.isFirstEnterCCT;
    }

    public void setIsFirstEnterCCT(Boolean isFirstEnterCCT) {
        this.isFirstEnterCCT = isFirstEnterCCT;
    }

    public Boolean getIsFirstEnterHSI() {
        return this.isFirstEnterHSI;
    }

    public void setIsFirstEnterHSI(Boolean isFirstEnterHSI) {
        this.isFirstEnterHSI = isFirstEnterHSI;
    }

    public Boolean getIsFirstEnterFX() {
        return this.isFirstEnterFX;
    }

    public void setIsFirstEnterFX(Boolean isFirstEnterFX) {
        this.isFirstEnterFX = isFirstEnterFX;
    }

    /**
     * Accessors for the deprecated picker first-entry flag. They still read and write it.
     */
    public Boolean getIsFirstEnterColorPicker() {
        return this.isFirstEnterColorPicker;
    }

    public void setIsFirstEnterColorPicker(Boolean isFirstEnterColorPicker) {
        this.isFirstEnterColorPicker = isFirstEnterColorPicker;
    }

    public Integer getPickerBrightness() {
        return this.pickerBrightness;
    }

    public void setPickerBrightness(Integer pickerBrightness) {
        this.pickerBrightness = pickerBrightness;
    }

    public Integer getPickerHue() {
        return this.pickerHue;
    }

    public void setPickerHue(Integer pickerHue) {
        this.pickerHue = pickerHue;
    }

    public Integer getPickerSat() {
        return this.pickerSat;
    }

    public void setPickerSat(Integer pickerSat) {
        this.pickerSat = pickerSat;
    }

    public Integer getPickerAdjustHue() {
        return this.pickerAdjustHue;
    }

    public void setPickerAdjustHue(Integer pickerAdjustHue) {
        this.pickerAdjustHue = pickerAdjustHue;
    }

    public Integer getPickerAdjustSat() {
        return this.pickerAdjustSat;
    }

    public void setPickerAdjustSat(Integer pickerAdjustSat) {
        this.pickerAdjustSat = pickerAdjustSat;
    }

    /**
     * The captured-value accessors take and return Float. They are null until a capture value is
     * stored.
     */
    public Float getPickerCapturedHue() {
        return this.pickerCapturedHue;
    }

    public void setPickerCapturedHue(Float pickerCapturedHue) {
        this.pickerCapturedHue = pickerCapturedHue;
    }

    public Float getPickerCapturedSat() {
        return this.pickerCapturedSat;
    }

    public void setPickerCapturedSat(Float pickerCapturedSat) {
        this.pickerCapturedSat = pickerCapturedSat;
    }

    public Boolean getPickerSwitchOpen() {
        return this.pickerSwitchOpen;
    }

    public void setPickerSwitchOpen(Boolean pickerSwitchOpen) {
        this.pickerSwitchOpen = pickerSwitchOpen;
    }

    public Boolean getIsFirstEnterCard() {
        return this.isFirstEnterCard;
    }

    public void setIsFirstEnterCard(Boolean isFirstEnterCard) {
        this.isFirstEnterCard = isFirstEnterCard;
    }

    /**
     * Completes the hue, saturation and value trio of captured picker fields.
     */
    public Float getPickerCapturedValue() {
        return this.pickerCapturedValue;
    }

    public void setPickerCapturedValue(Float pickerCapturedValue) {
        this.pickerCapturedValue = pickerCapturedValue;
    }

    /**
     * Starts at 50. setTotalBrightness does not adjust the per-mode brightness points.
     */
    public Integer getTotalBrightness() {
        return this.totalBrightness;
    }

    public void setTotalBrightness(Integer totalBrightness) {
        this.totalBrightness = totalBrightness;
    }



}
