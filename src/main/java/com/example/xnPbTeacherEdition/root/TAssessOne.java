/*
 * Holds a response envelope: a text message, a text code and one nested DataBean record, all
 * filled and read through public getters and setters. The outer object and DataBean share nothing
 * except the reference that setData stores. Replacing or changing the bean through that reference
 * is therefore visible to every holder of the envelope. Every field is a String that starts as
 * null and is never validated, converted or defaulted, so callers must check for null and parse
 * numbers or flags themselves. Neither class overrides equals, hashCode or toString, and no method
 * synchronizes access.
 */
package com.example.xnPbTeacherEdition.root;

/**
 * Only the implicit no-argument constructor exists, so an instance begins with msg, code and data
 * all null and is filled one setter at a time. Anything that builds objects by no-arg construction
 * plus setter calls can create it.
 */
public class TAssessOne {

    /**
     * An empty string and null stay distinct here, since nothing turns one into the other.
     */
    private String msg;
    /**
     * Kept as a String rather than a number, so checks must use equals, never ==, which compares
     * references. Calling equals on the literal rather than on getCode() gives false instead of a
     * NullPointerException while code is null.
     */
    private String code;
    /**
     * The only link to the nested record. While it is null, a chained call such as
     * getData().getId() throws a NullPointerException, so read it into a local and test that
     * first.
     */
    private DataBean data;

    /**
     * Returns the stored reference directly; String is immutable, so handing it out cannot let a
     * caller change this object.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Overwrites the previous message without checks; passing null clears it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * Accepts any text, including null or empty; no format is enforced on the code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same DataBean instance that was set, not a copy, so setters called on the result
     * change the bean this envelope holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that bean show up here.
     * The same bean may also be shared by several envelopes.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created with new TAssessOne.DataBean() without an outer
     * instance and holds no hidden reference to one. It has 95 String fields and one getter and
     * one setter for each, 190 accessors in total, with no other logic.
     */
    public static class DataBean {

        /**
         * Stored and returned as text like every other field; nothing here checks that it is
         * unique or non-null.
         */
        private String id;
        /**
         * Also plain text; the bean never checks it against id or any other field.
         */
        private String userId;
        /**
         * First of 26 fields, za through zz. Each has an accessor pair named by capitalizing the
         * field's first letter, for example za through getZa and setZa.
         */
        private String za;
        private String zb;
        private String zc;
        private String zd;
        private String ze;
        private String zf;
        private String zg;
        private String zh;
        private String zi;
        private String zj;
        private String zk;
        private String zl;
        private String zm;
        private String zn;
        private String zo;
        private String zp;
        private String zq;
        private String zr;
        private String zs;
        private String zt;
        private String zu;
        private String zv;
        private String zw;
        private String zx;
        private String zy;
        private String zz;
        /**
         * A run of 22 fields, ya through yv. The run stops at yv, so there is no field or accessor
         * for yw through yz.
         */
        private String ya;
        private String yb;
        private String yc;
        private String yd;
        private String ye;
        private String yf;
        private String yg;
        private String yh;
        private String yi;
        private String yj;
        private String yk;
        private String yl;
        private String ym;
        private String yn;
        private String yo;
        private String yp;
        private String yq;
        private String yr;
        private String ys;
        private String yt;
        private String yu;
        private String yv;
        /**
         * A run of 26 fields, sonAa through sonAz. JavaBeans introspection lowers only the first
         * letter of an accessor's property part, so getSonAa maps back to property sonAa and
         * matches the field name exactly.
         */
        private String sonAa;
        private String sonAb;
        private String sonAc;
        private String sonAd;
        private String sonAe;
        private String sonAf;
        private String sonAg;
        private String sonAh;
        private String sonAi;
        private String sonAj;
        private String sonAk;
        private String sonAl;
        private String sonAm;
        private String sonAn;
        private String sonAo;
        private String sonAp;
        private String sonAq;
        private String sonAr;
        private String sonAs;
        private String sonAt;
        private String sonAu;
        private String sonAv;
        private String sonAw;
        private String sonAx;
        private String sonAy;
        private String sonAz;
        /**
         * Continues with 15 fields, sonBa through sonBo, the last of the son-prefixed set.
         */
        private String sonBa;
        private String sonBb;
        private String sonBc;
        private String sonBd;
        private String sonBe;
        private String sonBf;
        private String sonBg;
        private String sonBh;
        private String sonBi;
        private String sonBj;
        private String sonBk;
        private String sonBl;
        private String sonBm;
        private String sonBn;
        private String sonBo;
        /**
         * Held as a String, so any numeric comparison needs parsing first. String compareTo orders
         * by character, which puts "9" after "10".
         */
        private String caAt;
        /**
         * Set and read independently of caAt; nothing keeps the two in any order relative to each
         * other.
         */
        private String upAt;
        /**
         * A flag stored as text, not boolean, so testing it needs Boolean.parseBoolean or an
         * equals check. parseBoolean returns false for null and for any text other than "true",
         * ignoring case.
         */
        private String delFlag;
        /**
         * Gets the same String treatment as delFlag; the two flags are independent, and no method
         * derives one from the other.
         */
        private String saveFlag;

        /**
         * Returns null until setId is called; no lazy default is created.
         */
        public String getId() {
            return id;
        }

        /**
         * No uniqueness or format check; calling it twice keeps only the last value.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Every getter from here to getSaveFlag returns its field exactly as stored, with no
         * trimming, conversion or null substitution.
         */
        public String getZa() {
            return za;
        }

        /**
         * Every setter in this bean assigns its argument directly, so whitespace, empty strings
         * and null all pass through unchanged.
         */
        public void setZa(String za) {
            this.za = za;
        }

        public String getZb() {
            return zb;
        }

        public void setZb(String zb) {
            this.zb = zb;
        }

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }

        public String getZd() {
            return zd;
        }

        public void setZd(String zd) {
            this.zd = zd;
        }

        public String getZe() {
            return ze;
        }

        public void setZe(String ze) {
            this.ze = ze;
        }

        public String getZf() {
            return zf;
        }

        public void setZf(String zf) {
            this.zf = zf;
        }

        public String getZg() {
            return zg;
        }

        public void setZg(String zg) {
            this.zg = zg;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getZi() {
            return zi;
        }

        public void setZi(String zi) {
            this.zi = zi;
        }

        public String getZj() {
            return zj;
        }

        public void setZj(String zj) {
            this.zj = zj;
        }

        public String getZk() {
            return zk;
        }

        public void setZk(String zk) {
            this.zk = zk;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }

        public String getZm() {
            return zm;
        }

        public void setZm(String zm) {
            this.zm = zm;
        }

        public String getZn() {
            return zn;
        }

        public void setZn(String zn) {
            this.zn = zn;
        }

        public String getZo() {
            return zo;
        }

        public void setZo(String zo) {
            this.zo = zo;
        }

        public String getZp() {
            return zp;
        }

        public void setZp(String zp) {
            this.zp = zp;
        }

        public String getZq() {
            return zq;
        }

        public void setZq(String zq) {
            this.zq = zq;
        }

        public String getZr() {
            return zr;
        }

        public void setZr(String zr) {
            this.zr = zr;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getZu() {
            return zu;
        }

        public void setZu(String zu) {
            this.zu = zu;
        }

        public String getZv() {
            return zv;
        }

        public void setZv(String zv) {
            this.zv = zv;
        }

        public String getZw() {
            return zw;
        }

        public void setZw(String zw) {
            this.zw = zw;
        }

        public String getZx() {
            return zx;
        }

        public void setZx(String zx) {
            this.zx = zx;
        }

        public String getZy() {
            return zy;
        }

        public void setZy(String zy) {
            this.zy = zy;
        }

        public String getZz() {
            return zz;
        }

        public void setZz(String zz) {
            this.zz = zz;
        }

        /**
         * Property names derived from these accessors match the field names, for example getYa to
         * ya. Mapping by field and mapping by accessor therefore agree.
         */
        public String getYa() {
            return ya;
        }

        public void setYa(String ya) {
            this.ya = ya;
        }

        public String getYb() {
            return yb;
        }

        public void setYb(String yb) {
            this.yb = yb;
        }

        public String getYc() {
            return yc;
        }

        public void setYc(String yc) {
            this.yc = yc;
        }

        public String getYd() {
            return yd;
        }

        public void setYd(String yd) {
            this.yd = yd;
        }

        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getYf() {
            return yf;
        }

        public void setYf(String yf) {
            this.yf = yf;
        }

        public String getYg() {
            return yg;
        }

        public void setYg(String yg) {
            this.yg = yg;
        }

        public String getYh() {
            return yh;
        }

        public void setYh(String yh) {
            this.yh = yh;
        }

        public String getYi() {
            return yi;
        }

        public void setYi(String yi) {
            this.yi = yi;
        }

        public String getYj() {
            return yj;
        }

        public void setYj(String yj) {
            this.yj = yj;
        }

        public String getYk() {
            return yk;
        }

        public void setYk(String yk) {
            this.yk = yk;
        }

        public String getYl() {
            return yl;
        }

        public void setYl(String yl) {
            this.yl = yl;
        }

        public String getYm() {
            return ym;
        }

        public void setYm(String ym) {
            this.ym = ym;
        }

        public String getYn() {
            return yn;
        }

        public void setYn(String yn) {
            this.yn = yn;
        }

        public String getYo() {
            return yo;
        }

        public void setYo(String yo) {
            this.yo = yo;
        }

        public String getYp() {
            return yp;
        }

        public void setYp(String yp) {
            this.yp = yp;
        }

        public String getYq() {
            return yq;
        }

        public void setYq(String yq) {
            this.yq = yq;
        }

        public String getYr() {
            return yr;
        }

        public void setYr(String yr) {
            this.yr = yr;
        }

        public String getYs() {
            return ys;
        }

        public void setYs(String ys) {
            this.ys = ys;
        }

        public String getYt() {
            return yt;
        }

        public void setYt(String yt) {
            this.yt = yt;
        }

        public String getYu() {
            return yu;
        }

        public void setYu(String yu) {
            this.yu = yu;
        }

        public String getYv() {
            return yv;
        }

        public void setYv(String yv) {
            this.yv = yv;
        }

        /**
         * Only the first letter of the property part is lowered, so getSonAa gives sonAa. A name
         * whose first two letters are both capitals, such as getURL, keeps URL unchanged.
         */
        public String getSonAa() {
            return sonAa;
        }

        public void setSonAa(String sonAa) {
            this.sonAa = sonAa;
        }

        public String getSonAb() {
            return sonAb;
        }

        public void setSonAb(String sonAb) {
            this.sonAb = sonAb;
        }

        public String getSonAc() {
            return sonAc;
        }

        public void setSonAc(String sonAc) {
            this.sonAc = sonAc;
        }

        public String getSonAd() {
            return sonAd;
        }

        public void setSonAd(String sonAd) {
            this.sonAd = sonAd;
        }

        public String getSonAe() {
            return sonAe;
        }

        public void setSonAe(String sonAe) {
            this.sonAe = sonAe;
        }

        public String getSonAf() {
            return sonAf;
        }

        public void setSonAf(String sonAf) {
            this.sonAf = sonAf;
        }

        public String getSonAg() {
            return sonAg;
        }

        public void setSonAg(String sonAg) {
            this.sonAg = sonAg;
        }

        public String getSonAh() {
            return sonAh;
        }

        public void setSonAh(String sonAh) {
            this.sonAh = sonAh;
        }

        public String getSonAi() {
            return sonAi;
        }

        public void setSonAi(String sonAi) {
            this.sonAi = sonAi;
        }

        public String getSonAj() {
            return sonAj;
        }

        public void setSonAj(String sonAj) {
            this.sonAj = sonAj;
        }

        public String getSonAk() {
            return sonAk;
        }

        public void setSonAk(String sonAk) {
            this.sonAk = sonAk;
        }

        public String getSonAl() {
            return sonAl;
        }

        public void setSonAl(String sonAl) {
            this.sonAl = sonAl;
        }

        public String getSonAm() {
            return sonAm;
        }

        public void setSonAm(String sonAm) {
            this.sonAm = sonAm;
        }

        public String getSonAn() {
            return sonAn;
        }

        public void setSonAn(String sonAn) {
            this.sonAn = sonAn;
        }

        public String getSonAo() {
            return sonAo;
        }

        public void setSonAo(String sonAo) {
            this.sonAo = sonAo;
        }

        public String getSonAp() {
            return sonAp;
        }

        public void setSonAp(String sonAp) {
            this.sonAp = sonAp;
        }

        public String getSonAq() {
            return sonAq;
        }

        public void setSonAq(String sonAq) {
            this.sonAq = sonAq;
        }

        public String getSonAr() {
            return sonAr;
        }

        public void setSonAr(String sonAr) {
            this.sonAr = sonAr;
        }

        public String getSonAs() {
            return sonAs;
        }

        public void setSonAs(String sonAs) {
            this.sonAs = sonAs;
        }

        public String getSonAt() {
            return sonAt;
        }

        public void setSonAt(String sonAt) {
            this.sonAt = sonAt;
        }

        public String getSonAu() {
            return sonAu;
        }

        public void setSonAu(String sonAu) {
            this.sonAu = sonAu;
        }

        public String getSonAv() {
            return sonAv;
        }

        public void setSonAv(String sonAv) {
            this.sonAv = sonAv;
        }

        public String getSonAw() {
            return sonAw;
        }

        public void setSonAw(String sonAw) {
            this.sonAw = sonAw;
        }

        public String getSonAx() {
            return sonAx;
        }

        public void setSonAx(String sonAx) {
            this.sonAx = sonAx;
        }

        public String getSonAy() {
            return sonAy;
        }

        public void setSonAy(String sonAy) {
            this.sonAy = sonAy;
        }

        public String getSonAz() {
            return sonAz;
        }

        public void setSonAz(String sonAz) {
            this.sonAz = sonAz;
        }

        /**
         * getSonBa through setSonBo cover the remaining 15 son fields. Adding a field means
         * writing both of its accessors by hand, since nothing here generates them.
         */
        public String getSonBa() {
            return sonBa;
        }

        public void setSonBa(String sonBa) {
            this.sonBa = sonBa;
        }

        public String getSonBb() {
            return sonBb;
        }

        public void setSonBb(String sonBb) {
            this.sonBb = sonBb;
        }

        public String getSonBc() {
            return sonBc;
        }

        public void setSonBc(String sonBc) {
            this.sonBc = sonBc;
        }

        public String getSonBd() {
            return sonBd;
        }

        public void setSonBd(String sonBd) {
            this.sonBd = sonBd;
        }

        public String getSonBe() {
            return sonBe;
        }

        public void setSonBe(String sonBe) {
            this.sonBe = sonBe;
        }

        public String getSonBf() {
            return sonBf;
        }

        public void setSonBf(String sonBf) {
            this.sonBf = sonBf;
        }

        public String getSonBg() {
            return sonBg;
        }

        public void setSonBg(String sonBg) {
            this.sonBg = sonBg;
        }

        public String getSonBh() {
            return sonBh;
        }

        public void setSonBh(String sonBh) {
            this.sonBh = sonBh;
        }

        public String getSonBi() {
            return sonBi;
        }

        public void setSonBi(String sonBi) {
            this.sonBi = sonBi;
        }

        public String getSonBj() {
            return sonBj;
        }

        public void setSonBj(String sonBj) {
            this.sonBj = sonBj;
        }

        public String getSonBk() {
            return sonBk;
        }

        public void setSonBk(String sonBk) {
            this.sonBk = sonBk;
        }

        public String getSonBl() {
            return sonBl;
        }

        public void setSonBl(String sonBl) {
            this.sonBl = sonBl;
        }

        public String getSonBm() {
            return sonBm;
        }

        public void setSonBm(String sonBm) {
            this.sonBm = sonBm;
        }

        public String getSonBn() {
            return sonBn;
        }

        public void setSonBn(String sonBn) {
            this.sonBn = sonBn;
        }

        public String getSonBo() {
            return sonBo;
        }

        public void setSonBo(String sonBo) {
            this.sonBo = sonBo;
        }

        /**
         * Returns the raw text; an empty string and null are both possible, and neither is
         * replaced by a default.
         */
        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        /**
         * Independent of getCaAt; setting one never updates the other.
         */
        public String getUpAt() {
            return upAt;
        }

        public void setUpAt(String upAt) {
            this.upAt = upAt;
        }

        /**
         * Callers testing this flag must handle null, which this getter returns until setDelFlag
         * runs.
         */
        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * Last getter in the bean; like the rest, it can return null.
         */
        public String getSaveFlag() {
            return saveFlag;
        }

        /**
         * Replaces saveFlag only; delFlag and every other field keep their values, and no setter
         * in the bean touches more than its own field.
         */
        public void setSaveFlag(String saveFlag) {
            this.saveFlag = saveFlag;
        }
    }
}
