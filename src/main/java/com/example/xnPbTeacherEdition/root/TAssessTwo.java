/*
 * Holds a reply made of a message string, a code string and one nested DataBean record whose 91
 * fields are all strings. Callers fill an instance through the setters and read it back through
 * the matching getters, and nothing is computed, checked or converted on the way. The outer object
 * and its DataBean are linked only by the data reference, so the record exists only after setData
 * has been given one.
 */
package com.example.xnPbTeacherEdition.root;

/**
 * A plain mutable holder with the implicit public no-argument constructor, so every field starts
 * as null until its setter runs. Fields are neither volatile nor guarded by locks, so an instance
 * shared between threads needs outside synchronization for one thread's writes to be seen by
 * another. No equals, hashCode or toString is overridden, so two instances holding identical
 * values are still unequal and hash by identity.
 */
public class TAssessTwo {

    private String msg;
    /**
     * Kept as a String here, while TeacherHomeRoot in the same package keeps its code as an int,
     * so the same kind of check is written differently for each. Here it must use equals, since ==
     * compares string references and can be false for equal text.
     */
    private String code;
    /**
     * Stays null until setData is called, so a chain such as getData().getId() throws
     * NullPointerException on an instance whose data was never set.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same DataBean object that was stored, not a copy, so changes made through it are
     * visible to every holder of this TAssessTwo.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it is created with new TAssessTwo.DataBean() without any outer instance.
     * TeacherHomeRoot also declares a nested class named DataBean in this package, so code using
     * both has to qualify each one by its outer class.
     */
    public static class DataBean {

        /**
         * Every field in this class is a String with default null, so values that look like
         * numbers or times stay text, and arithmetic on them needs parsing, where Integer.parseInt
         * throws NumberFormatException on null-free but empty or non-numeric text.
         */
        private String caAt;
        private String delFlag;
        private String id;
        /**
         * The sonA fields run through all 26 suffixes from sonAa to sonAz in order.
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
         * The sonB fields run from sonBa to sonBk and then jump to sonBo, so code that builds
         * these property names in a loop cannot assume the letters are contiguous past sonBk.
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
        private String sonBo;
        private String upAt;
        private String userId;
        /**
         * The y fields run from ya to yv, 22 in all, with nothing from yw to yz.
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
         * The z fields cover the full run from za to zz, 26 in all.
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
         * Each getter returns the stored reference unchanged; because String is immutable, a
         * caller cannot alter the bean through the returned value, only by calling a setter.
         */
        public String getId() {
            return id;
        }

        /**
         * Each setter stores its argument as given, accepting null or empty text without checks,
         * and a later call simply overwrites the earlier value.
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
         * The accessors are grouped in a different order from the field declarations, which has no
         * effect on behavior. A new field needs both a getX and a setX spelled with the
         * capitalised field name so that bean introspection pairs them into one property.
         */
        public String getZa() {
            return za;
        }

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
         * The y accessors follow the same bare get/set pattern, with no defaulting: a value never
         * set reads back as null rather than as an empty string.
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
         * The sonA accessors capitalise only the first letter of the field name, so sonAa maps to
         * getSonAa and setSonAa and the property name derived from them is sonAa again.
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
         * The sonB accessors match the sonB fields one to one, including the gap between sonBk and
         * sonBo.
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

        public String getSonBo() {
            return sonBo;
        }

        public void setSonBo(String sonBo) {
            this.sonBo = sonBo;
        }

        /**
         * These three accessors close the class and behave like the others: stored text in, same
         * reference out.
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
         * Held as text, so any test on it has to compare contents with equals and also allow for
         * null when no value was set.
         */
        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }
    }
}
