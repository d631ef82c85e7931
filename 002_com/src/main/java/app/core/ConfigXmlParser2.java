/*
 * Reads configuration XML with an Android pull parser and turns it into data objects: lists of IP,
 * shortcut and web resources, or a single TapInfo or UserInfo2. Each method follows one pattern. A
 * start tag naming the record creates a fresh object, each known child tag moves the parser onto
 * its text and stores it in that object, and the record's end tag finishes it. The list methods
 * collect every record, while the single-object methods return at the first closing record tag.
 * Parser and I/O errors are logged through AppLog and produce null.
 */
package app.core;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigXmlParser2 {

	/*
	 * <IP_RESES> <net>3232270336</net> <mask>0</mask>
	 * <hide>0</hide> </IP_RESES>
	 */
	public List<IpResource> parseIpResources(InputStream inStream){
		
		List<IpResource> resources = new ArrayList<IpResource>();
		IpResource iRes = null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		
		try {
			parser.setInput(inStream, "UTF-8");         //设置输入流 并指明编码方式
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("IP_RESES")) {
						iRes = new IpResource();
					} else if (parser.getName().equals("net")) {
						// Moves from the child start tag to its text event; the next() at the loop
						// end then steps to the child's end tag, which the END_TAG case ignores.
						// Values go through Long.parseLong because they can exceed int: 4294901760
						// is above 2147483647. A missing or non-numeric value throws
						// NumberFormatException, which is not caught here and reaches the caller.
						eventType = parser.next();
						iRes.setNet(Long.parseLong(parser.getText()));
					} else if (parser.getName().equals("mask")) {
						eventType = parser.next();
						iRes.setMask(Long.parseLong(parser.getText()));
					} else if (parser.getName().equals("hide")) {
						eventType = parser.next();
						iRes.setHide(Long.parseLong(parser.getText()));
					}
					
					break;
				case XmlPullParser.END_TAG:
					// A record is added only when its closing tag is seen, so one left open at the
					// end of the document is dropped. A child tag repeated inside one record
					// overwrites the earlier value.
					if(parser.getName().equals("IP_RESES")){
						resources.add(iRes);
						iRes = null;
					}
					break;				
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLog.logException(e);
			return null;
		} catch (IOException e) {
			AppLog.logException(e);
			return null;
		}
		
		return resources;
	}
	
	/**
	 * Uses the same scheme as parseIpResources for SHORTCUT_RESES records. Name, describe and
	 * shortcut are stored as raw text, and net, mask and hide are parsed as longs. ResourceBase's
	 * id is never set, so it stays 0.
	 */
	public List<ShortcutResource> parseShortcutResources(InputStream inStream){
		
		List<ShortcutResource> resources = new ArrayList<ShortcutResource>();
		ShortcutResource ires = null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		
		try {
			parser.setInput(inStream, "UTF-8");         //设置输入流 并指明编码方式
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("SHORTCUT_RESES")) {
						ires = new ShortcutResource();
					} else if (parser.getName().equals("name")) {
						eventType = parser.next();
						// Text is stored unparsed, so any whitespace inside the element stays part
						// of the value.
						ires.setName(parser.getText());
					} else if (parser.getName().equals("describe")) {
						eventType = parser.next();
						ires.setDescribe(parser.getText());					
					} else if (parser.getName().equals("shortcut")) {
						eventType = parser.next();
						ires.setShortcut(parser.getText());
					} else if (parser.getName().equals("net")) {
						eventType = parser.next();
						ires.setNet(Long.parseLong(parser.getText()));
					} else if (parser.getName().equals("mask")) {
						eventType = parser.next();
						ires.setMask(Long.parseLong(parser.getText()));
					} else if (parser.getName().equals("hide")) {
						eventType = parser.next();
						ires.setHide(Long.parseLong(parser.getText()));
					}
					
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("SHORTCUT_RESES")){
						resources.add(ires);
						ires = null;
					}
					break;				
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLog.logException(e);
			return null;
		} catch (IOException e) {
			AppLog.logException(e);
			return null;
		}
		
		return resources;
	}
	
	/**
	 * Uses the same scheme for WEB_RESES records; only name, describe and url are read, leaving
	 * secondaryText and tertiaryText null.
	 */
	public List<WebResource> parseWebResources(InputStream inStream){
		
		List<WebResource> resources = new ArrayList<WebResource>();
		WebResource res = null;
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		
		try {
			parser.setInput(inStream, "UTF-8");         //设置输入流 并指明编码方式
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("WEB_RESES")) {
						res = new WebResource();
					} else if (parser.getName().equals("name")) {
						eventType = parser.next();
						res.setName(parser.getText());
					} else if (parser.getName().equals("describe")) {
						eventType = parser.next();
						res.setDescribe(parser.getText());					
					} else if (parser.getName().equals("url")) {
						eventType = parser.next();
						res.setUrl(parser.getText());
					}
					
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("WEB_RESES")){
						resources.add(res);
						res = null;
					}
					break;				
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLog.logException(e);
			return null;
		} catch (IOException e) {
			AppLog.logException(e);
			return null;
		}
		
		return resources;
	}
	
	/**
	 * 虚拟网卡参数
	 * <TAP_INFO>
     *	<vNet>175794944</vNet>
     *	<vMask>4294901760</vMask>
     *	<vGW>175794946</vGW>
     *	<vDNS>175794946</vDNS>
	 *  <sDNS>0</sDNS>
	 *</TAP_INFO>
	 */
	public TapInfo parseTapInfo(InputStream inStream){
		
		// Unlike the list parsers, this stays null unless a TAP_INFO element opens. The method
		// returns the object at the first closing TAP_INFO tag, so later TAP_INFO elements are not
		// read. Reaching the end of the document, or an error, yields null.
		TapInfo info = null;
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		
		try {
			parser.setInput(inStream, "UTF-8");         //设置输入流 并指明编码方式
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("TAP_INFO")) {
						info = new TapInfo();
					} else if(parser.getName().equals("vNet")){
						eventType = parser.next();
						info.setNet(Long.parseLong(parser.getText()));
					} else if(parser.getName().equals("vMask")){
						eventType = parser.next();
						info.setMask(Long.parseLong(parser.getText()));
					} else if(parser.getName().equals("vGW")){
						eventType = parser.next();
						info.setGateway(Long.parseLong(parser.getText()));
					} else if(parser.getName().equals("vDNS")){
						eventType = parser.next();
						info.setPrimaryDns(Long.parseLong(parser.getText()));
					} else if(parser.getName().equals("sDNS")){
						eventType = parser.next();
						info.setSecondaryDns(Long.parseLong(parser.getText()));
					}
					
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("TAP_INFO")){
						return info;
					}
					break;				
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLog.logException(e);
		} catch (IOException e) {
			AppLog.logException(e);
		}
		
		return null;
	}
	
	public UserInfo2 parseUserInfo(InputStream inStream){
		
		// Uses the same single-record scheme as parseTapInfo for USER_INFO. password_level and
		// en_chpwd go through Integer.parseInt, and enableChangeTelNum is never filled here.
		UserInfo2 userInfo = null;
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		
		try {
			parser.setInput(inStream, "UTF-8");         //设置输入流 并指明编码方式
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("USER_INFO")) {
						userInfo = new UserInfo2();
					} else if(parser.getName().equals("username")){
						eventType = parser.next();
						userInfo.setUsername(parser.getText());
					} else if(parser.getName().equals("group_name")){
						eventType = parser.next();
						userInfo.setGroupName(parser.getText());
					} else if(parser.getName().equals("password_level")){
						eventType = parser.next();
						userInfo.setPasswordLevel(Integer.parseInt(parser.getText()));
					} else if(parser.getName().equals("en_chpwd")){
						eventType = parser.next();
						userInfo.setEnableChangePwd(Integer.parseInt(parser.getText()));
					} else if(parser.getName().equals("phone")){
						eventType = parser.next();
						userInfo.setPhone(parser.getText());
					}
					
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals("USER_INFO")){
						return userInfo;
					}
					break;				
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			AppLog.logException(e);
		} catch (IOException e) {
			AppLog.logException(e);
		}
		
		return null;
	}
}
