/*
 * One slide of a home topic's carousel: the article it opens (id), its title and its picture.
 */
package cn.com.jalrero.zyt.ui.model.home;

public class HomeSlider {
    private Integer id;         //文章id
    private String title;
    private String sliderImg;   //轮播图片地址

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(String sliderImg) {
        this.sliderImg = sliderImg;
    }
}
