package com.gv.epg.common.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the API's XML answer, such as <result><status>200</status></result>.
 */
public class XmlParse {
	private Element root;

	public XmlParse(String xml) {
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			root = null;
		}
	}

	/**
	 * Text of the element at a dotted path from the root, e.g. "result.status"; null when the
	 * element is absent or the text was no XML.
	 */
	public String getElementText(String path) {
		String[] names = path.split("\\.");
		if (root == null || !root.getTagName().equals(names[0])) {
			return null;
		}
		Element el = root;
		for (int i = 1; i < names.length && el != null; i++) {
			Element next = null;
			for (Node n = el.getFirstChild(); n != null && next == null; n = n.getNextSibling()) {
				if (n instanceof Element && ((Element) n).getTagName().equals(names[i])) {
					next = (Element) n;
				}
			}
			el = next;
		}
		return el == null ? null : el.getTextContent();
	}
}
