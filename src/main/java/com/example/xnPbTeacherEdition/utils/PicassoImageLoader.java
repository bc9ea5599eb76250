package com.example.xnPbTeacherEdition.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.xnPbTeacherEdition.root.BannerRoot;
import com.example.xnPbTeacherEdition.root.ForumBannerRoot;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.root.HomeChildRoot;
import com.example.xnPbTeacherEdition.root.NewBannerRoot;
import com.example.xnPbTeacherEdition.root.NewDataRoot3;
import com.example.xnPbTeacherEdition.root.TClassImgRoot;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner ImageLoader that accepts the different item types fed to banners, not just URLs. It
 * checks the runtime type of path, pulls out an image URL or an int, and hands it to ImgUtils.
 * Some types go to loaderSquare and the rest go to loader. A path of any other type loads nothing,
 * but the view still gets CENTER_CROP.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Integer paths go to the int overload of ImgUtils.loader.
        if (path instanceof Integer) {
            ImgUtils.loader(context, (int) path, imageView);
        } else if (path instanceof GoodDetailRoot.DataBean.BannersBean) {
            GoodDetailRoot.DataBean.BannersBean bannersBean = (GoodDetailRoot.DataBean.BannersBean) path;
            // This type and the next three use loaderSquare. String, ImgCpmBean and TClassImgRoot
            // paths use loader.
            ImgUtils.loaderSquare(context, bannersBean.getImgurl(), imageView);
        } else if (path instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean img = (BannerRoot.DataBean) path;
            ImgUtils.loader(context, img.getImgUrl(), imageView);
        } else if (path instanceof NewBannerRoot.DataBean) {
            NewBannerRoot.DataBean dataBean = (NewBannerRoot.DataBean) path;
            ImgUtils.loaderSquare(context, dataBean.getImg(), imageView);
        } else if (path instanceof NewDataRoot3.DataBean.ImgListBean) {
            NewDataRoot3.DataBean.ImgListBean imgListBean = (NewDataRoot3.DataBean.ImgListBean) path;
            ImgUtils.loaderSquare(context, imgListBean.getImg(), imageView);
        } else if (path instanceof ForumBannerRoot.DataBean) {
            ForumBannerRoot.DataBean dataBean = (ForumBannerRoot.DataBean) path;
            ImgUtils.loaderSquare(context, dataBean.getImg(), imageView);
        } else if (path instanceof String) {
            ImgUtils.loader(context, (String) path, imageView);
        } else if (path instanceof HomeChildRoot.DataBean.ImgCpmBean) {
            HomeChildRoot.DataBean.ImgCpmBean imgCpmBean = (HomeChildRoot.DataBean.ImgCpmBean) path;
            ImgUtils.loader(context, imgCpmBean.getImg(), imageView);
        } else if (path instanceof TClassImgRoot.DataBean) {
            TClassImgRoot.DataBean dataBean = (TClassImgRoot.DataBean) path;
            ImgUtils.loader(context, dataBean.getImg(), imageView);
        }
        // The scale type is set after the load is requested, and it applies to every path,
        // including unmatched ones.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
