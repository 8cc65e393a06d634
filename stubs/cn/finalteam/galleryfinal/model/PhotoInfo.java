/* Stand-in for GalleryFinal's PhotoInfo (not served by any registry here): the file path of a picked picture. */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
