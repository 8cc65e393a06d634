/* Stand-in for a repackaged httpmime StringBody (not served by any registry here): hands on to httpmime 4.5's
 * StringBody; toString() gives the text, which is how UpLoadService reads it back. */
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    private final String text;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
