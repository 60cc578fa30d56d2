/*
 * Describes one light model's parameters: identifiers (id, symbol, name, type), text such as intro
 * and instruction, and temperature and GM ranges as begin/end pairs. It also holds integer
 * settings for curve, fan and power, plus strings for scene mode, fx and icon. It is a plain
 * mutable holder with public fields and a getter/setter pair for each field. No field has an
 * initializer, so the no-arg constructor leaves everything null. The full constructor stores its
 * arguments unchanged.
 */
package com.britezo.zeniko.model;

public class LightTypeParamData  {
    public  Long  id;
    public String    symbol;
    public String    name;
    /**
     * 型号的类型
     */
    public String    type;
    /**
     * 介绍
     */
    public String     intro;
    /**
     * The begin/end temperature and GM pairs are separate boxed values. Nothing enforces begin
     * less than or equal to end, or that either one is present.
     */
    public Integer    beginTemperature;
    public Integer    endTemperature;
    public Integer    beginGM;
    public Integer    endGM;
    /**
     * 曲线
     */
    public Integer    curve;
    /**
     * 风扇
     */
    public Integer    fan;
    /**
     * 电源
     */
    public Integer    power;
    /**
     * 场景模式
     */
    public     String sceneMode;
    /**
     * fx 效果
     */
    public     String  fx;
    /**
     * 说明书
     */
    public     String  instruction;
    /**
     *图标
     */
    public     String  icon;
    /**
     * Unlike the light record constructor, the parameters here follow field declaration order one
     * for one. Each argument, null included, is assigned directly.
     */
    public LightTypeParamData(Long id, String symbol, String name, String type,
            String intro, Integer beginTemperature, Integer endTemperature,
            Integer beginGM, Integer endGM, Integer curve, Integer fan,
            Integer power, String sceneMode, String fx, String instruction,
            String icon) {
        this.id = id;
        this.symbol = symbol;
        this.name = name;
        this.type = type;
        this.intro = intro;
        this.beginTemperature = beginTemperature;
        this.endTemperature = endTemperature;
        this.beginGM = beginGM;
        this.endGM = endGM;
        this.curve = curve;
        this.fan = fan;
        this.power = power;
        this.sceneMode = sceneMode;
        this.fx = fx;
        this.instruction = instruction;
        this.icon = icon;
    }
    /**
     * Every field stays null, so a caller must set at least the values it reads before unboxing
     * any Integer.
     */
    public LightTypeParamData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getIntro() {
        return this.intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    /**
     * Returns the stored lower temperature unchanged. It is null if it was never set.
     */
    public Integer getBeginTemperature() {
        return this.beginTemperature;
    }
    public void setBeginTemperature(Integer beginTemperature) {
        this.beginTemperature = beginTemperature;
    }
    public Integer getEndTemperature() {
        return this.endTemperature;
    }
    public void setEndTemperature(Integer endTemperature) {
        this.endTemperature = endTemperature;
    }
    public Integer getBeginGM() {
        return this.beginGM;
    }
    public void setBeginGM(Integer beginGM) {
        this.beginGM = beginGM;
    }
    public Integer getEndGM() {
        return this.endGM;
    }
    public void setEndGM(Integer endGM) {
        this.endGM = endGM;
    }
    /**
     * curve, fan and power are boxed Integers. Their getters return null on a fresh instance, and
     * unboxing that null throws NullPointerException.
     */
    public Integer getCurve() {
        return this.curve;
    }
    public void setCurve(Integer curve) {
        this.curve = curve;
    }
    public Integer getFan() {
        return this.fan;
    }
    public void setFan(Integer fan) {
        this.fan = fan;
    }
    public Integer getPower() {
        return this.power;
    }
    public void setPower(Integer power) {
        this.power = power;
    }
    public String getFx() {
        return this.fx;
    }
    public void setFx(String fx) {
        this.fx = fx;
    }
    public String getInstruction() {
        return this.instruction;
    }
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
    public String getIcon() {
        return this.icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    /**
     * The scene mode and fx accessors return the raw strings with no parsing or splitting.
     */
    public String getSceneMode() {
        return this.sceneMode;
    }
    public void setSceneMode(String sceneMode) {
        this.sceneMode = sceneMode;
    }
    /**
     * The symbol accessors come last but set the same public field the constructor assigns second.
     */
    public String getSymbol() {
        return this.symbol;
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }




}
