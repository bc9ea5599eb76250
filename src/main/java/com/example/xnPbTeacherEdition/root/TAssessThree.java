/*
 * Holds a reply made of an int, a String and one nested record, the record being 93 String
 * properties with nothing but plain JavaBean accessors. Values enter only through the setters, or
 * through a tool that follows get/set naming, and leave only through the getters. No method reads
 * or changes any field but its own, so properties can be set in any order and none depends on
 * another. Nothing is computed, checked or converted in this file, so every rule about which
 * values are valid must live in the code that fills or reads these objects.
 */
package com.example.xnPbTeacherEdition.root;

/**
 * The class has only the implicit no-argument constructor, so a new instance starts with msg and
 * data null and code 0, and callers that need other defaults must set them. It does not override
 * equals, hashCode or toString, so two instances with equal contents still compare unequal and
 * print as the class name plus a hash.
 */
public class TAssessThree{

    /**
     * Starts as null and stays null until setMsg runs, so readers must allow for a null message.
     */
    private String msg;

    /**
     * Returns the stored reference as is, including null when nothing was set.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Stores the argument without trimming or null checks, so an empty string and null stay
     * distinct.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * As a primitive int this can never be null; an instance that was never given a value reads 0,
     * which a caller cannot tell apart from an explicit setCode(0).
     */
    private int code;
    /**
     * The only link between the outer object and the record. A null here means there is no record,
     * so callers writing getData().getId() must check it first or get a NullPointerException.
     */
    private DataBean data;

    /**
     * Plain read of the primitive; no range applies, so negative and very large values come back
     * unchanged.
     */
    public int getCode() {
        return code;
    }

    /**
     * Accepts any int; nothing in this class maps the value to an outcome.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same DataBean object that was stored, not a copy, so changes made through the
     * returned reference show up in this object too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole record at once. Passing null drops the reference to the previous record,
     * and that old record is not cleared or otherwise touched.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it can be created with new TAssessThree.DataBean() without an
     * outer instance, and it holds no reference back to one. The same record can therefore be
     * attached to several outer objects, which then share its state. Every field is a String, so
     * any number, flag or time stored here stays as text, and any parsing, with its failure cases,
     * happens in the caller.
     */
    public static class DataBean {
        /**
         * Like every field below, defaults to null; there is no constructor taking values, so a
         * record is filled one setter at a time.
         */
        private String id;
        /**
         * Held as text, not a number, so leading zeros or non-numeric content survive unchanged.
         */
        private String userId;
        /**
         * This run of 26 fields uses each letter once as the second character, but not in
         * alphabetical order: za, zt, zc, zq, zr, zs, zd, ze and zb come before zf. The accessors
         * below follow this same declaration order, which helps when looking for one.
         */
        private String za;
        private String zt;
        private String zc;
        private String zq;
        private String zr;
        private String zs;
        private String zd;
        private String ze;
        private String zb;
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
        private String zu;
        private String zv;
        private String zw;
        private String zx;
        private String zy;
        private String zz;
        /**
         * The y-prefixed group runs in order from ya to yo, 15 fields with no gaps.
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
        /**
         * The son-prefixed fields go from sonAa to sonAz (26) and then sonBa to sonBs (19), 45 in
         * all. A new field in this style needs a matching get/set pair written by hand, or a tool
         * that follows JavaBean naming will not see it as a property.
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
         * sonBs is the last of the series; there is no sonBt or later field.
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
        private String sonBp;
        private String sonBq;
        private String sonBr;
        private String sonBs;
        /**
         * Like the lettered fields, kept as free text with no length limit or check.
         */
        private String other;
        /**
         * Although named like a flag, it is a String, so any text, an empty string or null can be
         * stored, not just two states. Code reading it must compare string contents with equals,
         * not with ==.
         */
        private String saveFlag;
        /**
         * Stored as unparsed text; nothing here fills it automatically, so it changes only when
         * setCaAt is called.
         */
        private String caAt;
        /**
         * Also set only by an explicit setUpAt call; updating any other field does not touch it.
         */
        private String upAt;
        /**
         * Kept as a String like saveFlag; nothing in this class filters or hides a record based on
         * its value.
         */
        private String delFlag;
        /**
         * Each getter from here on returns its field directly, and each setter assigns its
         * argument directly, with no copying, trimming or null handling. Since Strings are
         * immutable, handing out the reference lets no caller change the stored value behind the
         * setter.
         */
        public String getId() {
            return id;
        }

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
         * For JavaBean-style tools the property name comes from the method name with its first
         * letter lowercased, so getZa and setZa form property za. Renaming a method without its
         * field would change the property name such a tool uses.
         */
        public String getZa() {
            return za;
        }

        public void setZa(String za) {
            this.za = za;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getZc() {
            return zc;
        }

        public void setZc(String zc) {
            this.zc = zc;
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

        public String getZb() {
            return zb;
        }

        public void setZb(String zb) {
            this.zb = zb;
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
         * The y-group accessors behave exactly like the z-group ones: a value written by setYa is
         * returned by getYa unchanged, and an unset one returns null.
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

        /**
         * With 45 son-prefixed pairs, a setter that names the wrong field still compiles without
         * warning and writes another property, so each pair must name the same field in both
         * methods.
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
         * The sonB pairs continue the same pattern; none of them reads or depends on any sonA
         * value.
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

        public String getSonBp() {
            return sonBp;
        }

        public void setSonBp(String sonBp) {
            this.sonBp = sonBp;
        }

        public String getSonBq() {
            return sonBq;
        }

        public void setSonBq(String sonBq) {
            this.sonBq = sonBq;
        }

        public String getSonBr() {
            return sonBr;
        }

        public void setSonBr(String sonBr) {
            this.sonBr = sonBr;
        }

        public String getSonBs() {
            return sonBs;
        }

        public void setSonBs(String sonBs) {
            this.sonBs = sonBs;
        }



        /**
         * other is read and written on its own; it is not filled from or combined with any
         * lettered field.
         */
        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * Because saveFlag is text, this can return null or an unexpected string; writing a check
         * as "1".equals(getSaveFlag()) rather than getSaveFlag().equals("1") avoids a
         * NullPointerException when it is null.
         */
        public String getSaveFlag() {
            return saveFlag;
        }

        public void setSaveFlag(String saveFlag) {
            this.saveFlag = saveFlag;
        }

        /**
         * Gives back exactly the text last passed to setCaAt, with no conversion into a date or
         * number type.
         */
        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public String getUpAt() {
            return upAt;
        }

        public void setUpAt(String upAt) {
            this.upAt = upAt;
        }

        /**
         * Returns null for a record whose delFlag was never set, so callers must decide how to
         * treat a missing value alongside the strings they expect.
         */
        public String getDelFlag() {
            return delFlag;
        }

        /**
         * The last setter of the record; like the others it returns void, so calls cannot be
         * chained and each property needs its own statement.
         */
        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }
    }
}
