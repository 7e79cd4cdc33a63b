/*
 * Empty Serializable result type; instances carry no fields and no data.
 */
package gsg.gpyh.excavatingmachinery.dataresult;

import java.io.Serializable;

public class ZhiPayResult implements Serializable {
}
