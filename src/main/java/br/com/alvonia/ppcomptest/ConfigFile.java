/*
 * Copies the bundled ppcomp_test.xml asset into the app's external files directory when an
 * instance is constructed, then answers tag lookups by parsing that copy with DOM. Each lookup
 * re-reads and re-parses the whole file, so callers see the file's current contents at the cost of
 * a full parse per call. Both lookups switch off external entities before parsing. Every failure
 * is printed and returned as null rather than thrown.
 */
package br.com.alvonia.ppcomptest;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigFile {

    private Context mContext;
    private String mConfigFilePath;

    /**
     * Construction copies the asset at once, so each new instance overwrites the external copy
     * with the asset's contents.
     */
    public ConfigFile(Context context)
    {
        mContext = context;
        copyConfigurationFile();
    }

    private void copyConfigurationFile()
    {
        AssetManager assetManager = mContext.getAssets();
        byte[] buffer = new byte[1024];
        int length;
        InputStream ins;
        OutputStream os;

        // The path is set before the copy is tried, so it stays set even if the copy fails; later
        // parses of the missing or partial file then return null.
        mConfigFilePath = mContext.getExternalFilesDir(null).getAbsolutePath() + "/" + "ppcomp_test.xml";

        try {
            ins = assetManager.open("ppcomp_test.xml");

            // FileOutputStream truncates any file already at this path.
            os = new FileOutputStream(mConfigFilePath);

            // Copies in chunks of up to 1024 bytes; read returns -1 once the asset is exhausted.
            while ((length = ins.read(buffer)) != -1)
                os.write(buffer, 0, length);

            os.flush();
            ins.close();
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Turns off loading of external entities where the parser supports it
    private static void disableExternalEntities(DocumentBuilderFactory factory)
    {
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
    }

    /**
     * Returns the matching elements in document order, an empty list when the tag is absent, or
     * null when the file can't be read or parsed.
     */
    public NodeList getNodeListByTagName(String tagName)
    {
        File fXmlFile = new File(mConfigFilePath);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbFactory);
        DocumentBuilder dBuilder;
        Document doc;

        try {
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);

            doc.getDocumentElement().normalize();

            return doc.getElementsByTagName(tagName);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public String getTagValue(String tagName)
    {
        File fXmlFile = new File(mConfigFilePath);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbFactory);
        DocumentBuilder dBuilder;
        Document doc;

        try {
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);

            doc.getDocumentElement().normalize();

            // Only the first match is read. item(0) is null when the tag is absent, so
            // getTextContent then throws and the catch below turns that into a null result.
            Node node = doc.getElementsByTagName(tagName).item(0);

            return node.getTextContent();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }
}
