// Stand-in for the water and electricity meter platform (the real one reads and switches the room
// meters, so it is not rebuilt). On 127.0.0.1:18082 it answers the calls of the meter services from
// the meter register and readings in meter-platform.json beside it (meterType 1 electricity, 2 water):
//   GET /api/wechat/main/meterQuery?meterType=1|2        meterObj: the meters of that type
//   GET /api/wechat/main/roomCostRecord?roomId&beginTime&endTime&costType=0|1[&pageNumber&pageSize]
//       costObj: the room's records per day of the window, electricity (0) or water (1); consumeTotal
//       is the difference of the readings (linear between readings, at the last rate after the last
//       one), costTotal = consumeTotal x unitPrice
//   GET /api/wechat/main/meterControl?meterId&ifOpen=Y|N[&meterType]
//       switches the meter (in memory); meterObj: opState "Y" when the switch took effect
const http = require('http');
const fs = require('fs');
const path = require('path');

const PORT = 18082;
const PREFIX = '/api/wechat/main/';
const { unitPrice, meters } = JSON.parse(fs.readFileSync(path.join(__dirname, 'meter-platform.json'), 'utf8'));
meters.forEach((m) => { m.ifOpen = 'Y'; m.points = m.readings.map(([t, v]) => [parseTime(t), v]); });

function parseTime(text) { // "yyyy-MM-dd[ HH:mm[:ss]]", local time
  const m = /^(\d{4})-(\d{2})-(\d{2})(?:[ T](\d{2}):(\d{2})(?::(\d{2}))?)?$/.exec(text || '');
  return m ? new Date(m[1], m[2] - 1, m[3], m[4] || 0, m[5] || 0, m[6] || 0).getTime() : NaN;
}

const pad = (n) => String(n).padStart(2, '0');
const format = (ms) => {
  const d = new Date(ms);
  return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
};
const round2 = (x) => Math.round(x * 100 + 1e-9) / 100; // 1e-9: 1.395 rounds to 1.4 despite floating point

// the meter's reading at time t
function reading(points, t) {
  if (points.length < 2 || t <= points[0][0]) return points[0][1];
  for (let i = 1; i < points.length; i++) {
    const [t0, v0] = points[i - 1];
    const [t1, v1] = points[i];
    if (t <= t1 || i === points.length - 1) return v0 + ((v1 - v0) * (t - t0)) / (t1 - t0);
  }
}

function costRecords(q, begin, end) {
  const meterType = q.costType === '0' ? 1 : 2;
  const price = unitPrice[meterType];
  const records = [];
  for (const m of meters.filter((x) => x.roomId === q.roomId && x.meterType === meterType)) {
    for (let from = begin; from < end;) {
      const d = new Date(from);
      const to = Math.min(end, new Date(d.getFullYear(), d.getMonth(), d.getDate() + 1).getTime());
      const consumeTotal = round2(reading(m.points, to) - reading(m.points, from));
      records.push({ meterId: m.meterId, meterName: m.meterName, roomId: m.roomId, roomNum: m.roomNum,
        costType: Number(q.costType), beginTime: format(from), endTime: format(to), unitPrice: price,
        consumeTotal, costTotal: round2(consumeTotal * price) });
      from = to;
    }
  }
  return records;
}

function answer(route, q) {
  if (route === 'meterQuery') {
    if (q.meterType !== '1' && q.meterType !== '2') return [400, { msg: 'meterType 须为 1（电表）或 2（水表）' }];
    return [200, { meterObj: meters.filter((m) => m.meterType === Number(q.meterType))
      .map(({ meterId, roomId, roomNum, meterName, meterType, ifOpen }) => ({ meterId, roomId, roomNum, meterName, meterType, ifOpen })) }];
  }
  if (route === 'roomCostRecord') {
    const begin = parseTime(q.beginTime);
    const end = parseTime(q.endTime);
    if (Number.isNaN(begin) || Number.isNaN(end) || (q.costType !== '0' && q.costType !== '1')) {
      return [400, { msg: 'beginTime、endTime 须为 yyyy-MM-dd HH:mm:ss，costType 须为 0（电）或 1（水）' }];
    }
    const all = costRecords(q, begin, end);
    const size = Number(q.pageSize) || 1000;
    const page = Number(q.pageNumber) || 1;
    return [200, { total: all.length, costObj: all.slice((page - 1) * size, page * size) }];
  }
  if (route === 'meterControl') {
    const m = meters.find((x) => x.meterId === q.meterId && (!q.meterType || x.meterType === Number(q.meterType)));
    const done = !!m && (q.ifOpen === 'Y' || q.ifOpen === 'N');
    if (done) m.ifOpen = q.ifOpen;
    return [200, { meterObj: [{ meterId: q.meterId, ifOpen: m ? m.ifOpen : null, opState: done ? 'Y' : 'N' }] }];
  }
  return [404, { msg: '没有这个接口' }];
}

http.createServer((req, res) => {
  const url = new URL(req.url, `http://127.0.0.1:${PORT}`);
  const route = req.method === 'GET' && url.pathname.startsWith(PREFIX) ? url.pathname.slice(PREFIX.length) : '';
  const [status, body] = answer(route, Object.fromEntries(url.searchParams));
  console.log(new Date().toISOString(), req.method, req.url, status);
  res.writeHead(status, { 'Content-Type': 'application/json;charset=UTF-8' });
  res.end(JSON.stringify(body));
}).listen(PORT, '127.0.0.1', () => console.log(`meter platform stand-in on http://127.0.0.1:${PORT}`));
