// Stand-in for the help-desk PHP API (api/index.php/<endpoint>), which can't be had here, together with the
// stand-ins for the app's Firebase project (firebase-server, same process) and for the push service (POST
// /fcm/send). SMS can't be had either: each OTP is printed to stdout as "OTP for <mobile>: <otp>".
// Start: node stubs/server/server.js   Settings: env API_PORT (8080), FIREBASE_PORT (5000), APP_VERSION_CODE (18).
// Test helpers: POST /stub/version (version_code=N: get_version's code), /stub/reset (back to seed.json), /stub/sync?mark=M (logs "SYNC M").
'use strict';
const http = require('http'), fs = require('fs'), os = require('os'), path = require('path');
const Busboy = require('busboy');
const FirebaseServer = require('firebase-server');

const HOST = '127.0.0.1', API_PORT = +process.env.API_PORT || 8080, FB_PORT = +process.env.FIREBASE_PORT || 5000;
const BASE = `http://${HOST}:${API_PORT}`;
const UPLOADS = fs.mkdtempSync(path.join(os.tmpdir(), 'welronia-uploads-'));
let versionCode = process.env.APP_VERSION_CODE || '18', fileSeq = 0, db;

function reset() {
  db = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
  db.users = db.users.map(u => newUser(u, u.user_type, '1', u));
  db.requests.forEach(r => { r.seen = []; });
  db.otps = {}; db.pending = {}; db.feedback = [];
}

// ---- helpers ----
const p2 = n => String(n).padStart(2, '0');
const now = (d = new Date()) => `${d.getFullYear()}-${p2(d.getMonth() + 1)}-${p2(d.getDate())} ${p2(d.getHours())}:${p2(d.getMinutes())}:${p2(d.getSeconds())}`;
const eq = (a, b) => String(a || '').trim().toLowerCase() === String(b || '').trim().toLowerCase();
const has = (a, b) => String(a || '').toLowerCase().includes(String(b).trim().toLowerCase());
const nextId = (list, key) => String(list.reduce((m, x) => Math.max(m, +x[key] || 0), 0) + 1);
const url = name => name ? `${BASE}/uploads/${encodeURIComponent(name)}` : '';
const user = id => db.users.find(u => u.user_id === String(id));
const fullName = id => { const u = user(id); return u ? `${u.first_name} ${u.last_name}`.trim() : ''; };
const reply = (rccode, message, data = {}) => ({ rccode, message, data });
const ok = (message, data) => reply('rc0001', message, data);

function sendOtp(mobile) {
  const otp = String(100000 + Math.floor(Math.random() * 900000));
  db.otps[mobile] = otp;
  console.log(`OTP for ${mobile}: ${otp}`);
  return otp;
}
const otpOk = (mobile, otp) => !!otp && db.otps[mobile] === String(otp).trim();

// ---- users ----
const TEXT = ['first_name', 'last_name', 'username', 'email', 'dob', 'doa', 'mobile_no', 'alternate_no', 'telephone',
  'firm_name', 'address_line1', 'address_line2', 'address_line3', 'gender'];
const USER_KEYS = ['user_id', 'first_name', 'last_name', 'email', 'dob', 'doa', 'mobile_no', 'alternate_no', 'telephone',
  'firm_name', 'address_line1', 'address_line2', 'address_line3', 'gender', 'city', 'state_id', 'state', 'country_id',
  'country', 'user_type', 'user_image', 'username', 'is_verify', 'status', 'created_by', 'created_by_name',
  'create_date', 'updated_by', 'updated_by_name', 'update_date'];

function newUser(f, type, by, extra = {}) {
  const u = { user_id: nextId(db.users || [], 'user_id'), user_type: String(type), password: f.password || '',
    user_image: '', is_verify: '1', status: '1', created_by: by || '0', create_date: now(), updated_by: '', update_date: '',
    country: '', country_id: '0', state: '', state_id: '0', city: '', ...extra };
  TEXT.forEach(k => { if (u[k] === undefined) u[k] = ''; });
  return setFields(u, f);
}
function setFields(u, f, files = {}) {
  TEXT.forEach(k => { if (f[k] !== undefined) u[k] = f[k]; });
  if (f.password) u.password = f.password;
  if (f.country) { const c = db.countries.find(c => eq(c.country_name, f.country) || c.country_id === f.country);
    u.country = c ? c.country_name : f.country; u.country_id = c ? c.country_id : '0'; }
  if (f.state) { const s = db.states.find(s => eq(s.state_name, f.state) || s.state_id === f.state);
    u.state = s ? s.state_name : f.state; u.state_id = s ? s.state_id : '0'; }
  if (f.city) { const c = db.cities.find(c => eq(c.city_name, f.city) || c.city_id === f.city); u.city = c ? c.city_name : f.city; }
  if (files.user_image) u.user_image = files.user_image;
  return u;
}
function userOut(u) {
  const o = {};
  USER_KEYS.forEach(k => o[k] = u[k] === undefined ? '' : String(u[k]));
  o.user_image = url(u.user_image);
  o.created_by_name = fullName(u.created_by); o.updated_by_name = fullName(u.updated_by);
  return o;
}
// login/verify/register reply: "status" there is the verification state (LoginActivity saves it as verify_status);
// a location not yet given is named by its placeholder word, which HomeActivity takes for "update your profile first"
const loginOut = u => ({ ...userOut(u), status: u.is_verify, access_token: `token-${u.user_id}-${Date.now()}`,
  country: u.country || 'country', state: u.state || 'state', city: u.city || 'city' });
const isStaff = u => u.user_type === '1' || u.user_type === '2';
function peopleList(list, f) {
  const out = list.filter(u => ['username', 'firm_name', 'mobile_no', 'country', 'state', 'city'].every(k => !f[k] || has(u[k], f[k])))
    .map(userOut);
  return out.length ? ok('Records found', { total_records: String(out.length), list: out })
    : reply('rc0002', 'No Records Found !', { total_records: '0', list: [] });
}
function saveUser(f, files, type, label) {
  if (!f.username) return reply('rc0003', 'Username is required');
  if (db.users.some(u => eq(u.username, f.username))) return reply('rc0003', 'Username already exists');
  const u = newUser(f, type, f.created_by);
  setFields(u, {}, files); db.users.push(u);
  return ok(`${label} added successfully`, userOut(u));
}
function updateUser(f, files, label) {
  const u = user(f.user_id); if (!u) return reply('rc0003', `${label} not found`);
  setFields(u, f, files); u.update_date = now(); u.updated_by = f.updated_by || u.updated_by;
  if (f.user_type) u.user_type = String(f.user_type); // the update screens send the chosen user type
  return ok(`${label} updated successfully`, userOut(u));
}

// ---- requests ----
function reqOut(r) {
  const c = user(r.user_id) || {};
  return { request_id: r.request_id, user_id: r.user_id, request_type: r.request_type, module: r.module, subject: r.subject,
    description: r.description, req_image: url(r.req_image), req_document: url(r.req_document), priority: r.priority,
    date: r.date, last_reply: r.last_reply, status: r.status, assign_to: r.assign_to, assign_by: r.assign_by,
    assign_to_name: fullName(r.assign_to), assign_by_name: fullName(r.assign_by), firm_name: c.firm_name || '',
    username: c.username || '', email: c.email || '', user_image: url(c.user_image), first_name: c.first_name || '',
    last_name: c.last_name || '', feedback_rating: r.feedback_rating || '', feedback_comment: r.feedback_comment || '' };
}
function day(s) { // "yyyy/M/d", "yyyy-MM-dd" or "d/M/yyyy" -> "yyyy-MM-dd"; anything else (placeholder text) -> null
  let m = /^(\d{4})[\/-](\d{1,2})[\/-](\d{1,2})/.exec(String(s || '').trim());
  if (m) return `${m[1]}-${p2(m[2])}-${p2(m[3])}`;
  m = /^(\d{1,2})[\/-](\d{1,2})[\/-](\d{4})/.exec(String(s || '').trim());
  return m ? `${m[3]}-${p2(m[2])}-${p2(m[1])}` : null;
}
function requestList(f, closed, own) {
  const from = day(f.from_date), to = day(f.to_date);
  const out = db.requests.filter(r => (r.status === '2') === closed && (!own || r.user_id === String(f.user_id)))
    .filter(r => (!from || r.date.slice(0, 10) >= from) && (!to || r.date.slice(0, 10) <= to))
    .filter(r => ['request_type', 'module', 'priority'].every(k => !f[k] || !f[k].trim() || eq(r[k], f[k])))
    .filter(r => (!f.request_status || r.status === f.request_status) && (!f.assign_to || r.assign_to === f.assign_to))
    .filter(r => !f.firm_name || eq((user(r.user_id) || {}).firm_name, f.firm_name))
    .sort((a, b) => b.date.localeCompare(a.date) || b.request_id - a.request_id).map(reqOut);
  return out.length ? ok('Records found', out) : reply('rc0002', 'No Records Found !', []);
}
function addRequest(f, files, clientId) {
  if (!user(clientId)) return reply('rc0003', 'Client not found');
  if (!f.subject) return reply('rc0003', 'Subject is required');
  const d = now(), r = { request_id: nextId(db.requests, 'request_id'), user_id: String(clientId), created_by: f.user_id,
    request_type: f.request_type || '1', module: (f.module || '').trim(), subject: f.subject, description: f.description || '',
    priority: f.priority || '', status: '0', date: d, last_reply: d, assign_to: '', assign_by: '',
    req_image: files.req_image || '', req_document: files.req_document || '', comments: [], seen: [] };
  db.requests.push(r);
  return ok('Request added successfully', reqOut(r));
}
const findReq = f => db.requests.find(r => r.request_id === String(f.request_id || '').trim());
function setStatus(f, status, message) {
  const r = findReq(f); if (!r) return reply('rc0003', 'Request not found');
  r.status = String(status); r.status_by = f.status_by || f.user_id || ''; r.last_reply = now();
  return ok(message, reqOut(r));
}
function commentOut(c) {
  const u = user(c.user_id) || {};
  return { date: c.date, post_reply: c.post_reply, post_image: url(c.post_image), post_document: url(c.post_document),
    reply_by: u.username || '', reply_by_userimage: url(u.user_image), first_name: u.first_name || '', last_name: u.last_name || '', user_id: c.user_id };
}

// ---- endpoints: (fields, files) -> reply ----
const api = {
  user_login(f) {
    const u = db.users.find(u => eq(u.username, f.username));
    if (!u || u.password !== f.password) return reply('rc0004', 'Invalid username or password');
    if (u.status !== '1') return reply('rc0004', 'Your account is deactivated');
    if (u.is_verify !== '1') { sendOtp(u.mobile_no); return ok('Your mobile number is not verified, OTP sent', loginOut(u)); }
    return ok('Login successfully', loginOut(u));
  },
  verify_number(f) {
    const u = db.users.find(u => u.mobile_no === f.mobile_no);
    if (!u || !otpOk(f.mobile_no, f.otp)) return reply('rc0003', 'Invalid OTP');
    delete db.otps[f.mobile_no]; u.is_verify = '1';
    return ok('Mobile number verified successfully', loginOut(u));
  },
  user_register(f) {
    if (!f.username || !f.password || !f.mobile_no) return reply('rc0003', 'Username, password and mobile number are required');
    if (db.users.some(u => eq(u.username, f.username))) return reply('rc0003', 'Username already exists');
    if (db.users.some(u => u.mobile_no === f.mobile_no)) return reply('rc0003', 'Mobile number already registered');
    const u = newUser(f, '3', '0', { is_verify: '0' }); db.users.push(u); sendOtp(u.mobile_no);
    return ok('Registered successfully, OTP sent to your mobile number', loginOut(u));
  },
  forget_password(f) {
    const u = db.users.find(u => u.mobile_no === (f.mobile_no || '').trim());
    if (!u) return reply('rc0003', 'Mobile number is not registered');
    if (!f.otp) { sendOtp(u.mobile_no); return ok('OTP sent to your registered mobile number'); }
    if (!otpOk(u.mobile_no, f.otp)) return reply('rc0003', 'Invalid OTP');
    if (!f.new_password) return ok('OTP verified');
    u.password = f.new_password; delete db.otps[u.mobile_no];
    return ok('Password changed successfully');
  },
  update_password(f) {
    const u = user(f.user_id); if (!u) return reply('rc0003', 'User not found');
    if (u.password !== f.old_password) return reply('rc0003', 'Old password is incorrect');
    if (!f.new_password) return reply('rc0003', 'New password is required');
    u.password = f.new_password; return ok('Password updated successfully');
  },
  update_profile(f, files) {
    const u = user(f.user_id); if (!u) return reply('rc0003', 'User not found');
    const mobile = (f.mobile_no || '').trim();
    if (mobile && mobile !== u.mobile_no) {
      if (!f.otp) { sendOtp(mobile); return reply('rc0005', 'OTP sent to your new mobile number'); }
      if (!otpOk(mobile, f.otp)) return reply('rc0003', 'Invalid OTP');
      delete db.otps[mobile];
    }
    setFields(u, f, files); u.update_date = now(); u.updated_by = u.user_id;
    return ok('Profile updated successfully', userOut(u));
  },
  user_logout: f => user(f.user_id) ? ok('Logout successfully') : reply('rc0003', 'User not found'),
  get_version: () => ok('Version found', { package: 'com.welronia', version_name: '1.17', version: String(versionCode) }),
  insert_feedback(f) { db.feedback.push({ ...f, date: now() }); console.log(`FEEDBACK ${JSON.stringify(f)}`); return ok('Feedback submitted successfully'); },
  get_country: () => ok('Records found', db.countries),
  get_state_by_country: f => ok('Records found', db.states.filter(s => s.country_id === String(f.country_id))),
  get_city_by_state: f => ok('Records found', db.cities.filter(c => c.state_id === String(f.state_id))),
  get_module: () => ok('Records found', db.modules),
  get_firm_name: () => ok('Records found', db.users.filter(u => u.user_type === '3' && u.firm_name)
    .map(u => ({ id: u.user_id, username: u.username, firm_name: u.firm_name, city: u.city }))),
  // requests
  add_request: (f, files) => addRequest(f, files, f.user_id),
  add_request_by_admin: (f, files) => addRequest(f, files, f.firm_id),
  get_all_request_by_client: f => requestList(f, false, true),
  filter_all_request: f => requestList(f, false, true),
  get_closed_request: f => requestList(f, true, true),
  filter_closed_request: f => requestList(f, true, true),
  get_all_request: f => requestList(f, false, false),
  filter_all_request_by_admin: f => requestList(f, false, false),
  get_closed_request_by_admin: f => requestList(f, true, false),
  filter_closed_request_by_admin: f => requestList(f, true, false),
  change_request_status: f => f.request_status === undefined || f.request_status === ''
    ? reply('rc0003', 'Status is required') : setStatus(f, f.request_status, 'Request status changed successfully'),
  closing_request_by_admin: f => setStatus(f, '2', 'Request closed successfully'),
  reopen_request: f => setStatus(f, '0', 'Request reopened successfully'),
  assign_request(f) {
    const r = findReq(f); if (!r) return reply('rc0003', 'Request not found');
    r.assign_to = f.assign_to && f.assign_to !== '-1' ? String(f.assign_to) : ''; r.assign_by = r.assign_to ? String(f.assign_by || '') : '';
    return ok('Request assigned successfully', reqOut(r));
  },
  seen_request_by_employee(f) {
    const r = findReq(f); if (!r) return reply('rc0003', 'Request not found');
    r.seen = (r.seen || []).filter(s => s.seen_by !== String(f.seen_by));
    if (f.seen_by) r.seen.push({ seen_by: String(f.seen_by), seen_date_time: now() });
    return { ...ok('Records found', r.seen.map(s => ({ request_id: r.request_id, seen_by: s.seen_by,
      seen_date_time: s.seen_date_time, full_name: fullName(s.seen_by) }))), request_status: r.status, request_assigned: r.assign_to };
  },
  get_request_detail(f) {
    const r = findReq(f); if (!r) return reply('rc0002', 'Request not found');
    return ok('Records found', { ...reqOut(r), seen_by: (r.seen || []).map(s => ({ ...s, full_name: fullName(s.seen_by) })),
      request_reply: r.comments.map(commentOut) });
  },
  post_comment(f, files) {
    const r = findReq(f); if (!r) return reply('rc0003', 'Request not found');
    if (!f.post_reply && !files.post_image && !files.post_document) return reply('rc0003', 'Comment is empty');
    const c = { user_id: String(f.user_id), post_reply: f.post_reply || '', post_image: files.post_image || '',
      post_document: files.post_document || '', date: now() };
    r.comments.push(c); r.last_reply = c.date;
    return ok('Comment posted successfully', commentOut(c));
  },
  client_feedback_on_request(f) {
    const r = findReq(f); if (!r) return reply('rc0003', 'Request not found');
    r.feedback_rating = f.feedback_rating || '0'; r.feedback_comment = f.feedback_comment || '';
    return ok('Feedback submitted successfully');
  },
  // people
  get_customer_list: f => peopleList(db.users.filter(u => u.user_type === '3'), {}),
  filter_customer_list: f => peopleList(db.users.filter(u => u.user_type === '3'), f),
  get_employee_list: f => peopleList(db.users.filter(isStaff), {}),
  filter_employee_list: f => peopleList(db.users.filter(isStaff), f),
  add_customer: (f, files) => saveUser(f, files, '3', 'Customer'),
  add_employee: (f, files) => saveUser(f, files, '2', 'Employee'),
  update_customer: (f, files) => updateUser(f, files, 'Customer'),
  update_employee: (f, files) => updateUser(f, files, 'Employee'),
  update_customer_status(f) {
    const u = user(f.user_id); if (!u) return reply('rc0003', 'User not found');
    u.status = String(f.status); u.updated_by = f.updated_by || ''; u.update_date = now();
    return ok('Status changed successfully', userOut(u));
  },
  delete_customer(f) {
    const i = db.users.findIndex(u => u.user_id === String(f.customer_id) && u.user_type === '3');
    if (i < 0) return reply('rc0003', 'Customer not found');
    db.users.splice(i, 1); return ok('Customer deleted successfully');
  },
  delete_employee(f) {
    const i = db.users.findIndex(u => u.user_id === String(f.employee_id) && isStaff(u));
    if (i < 0) return reply('rc0003', 'Employee not found');
    db.users.splice(i, 1); return ok('Employee deleted successfully');
  },
};
// other names the code uses for the same work (Const.URL / Const)
Object.assign(api, { update_employee_status: api.update_customer_status, add_request_by_client: api.add_request,
  get_pending_request: api.get_all_request_by_client, filter_pending_request_by_admin: api.filter_all_request_by_admin });

// ---- HTTP ----
function readBody(req) {
  return new Promise((resolve, reject) => {
    const f = {}, files = {}, ct = req.headers['content-type'] || '';
    if (/multipart\/form-data/i.test(ct)) {
      const bb = Busboy({ headers: req.headers }), writes = [];
      bb.on('field', (k, v) => { f[k] = v; });
      bb.on('file', (k, stream, info) => {
        if (!info.filename) return stream.resume();
        const name = `${++fileSeq}_${path.basename(info.filename).replace(/[^\w.-]/g, '_')}`;
        const out = fs.createWriteStream(path.join(UPLOADS, name));
        writes.push(new Promise(r => out.on('close', r))); stream.pipe(out); files[k] = name;
      });
      bb.on('close', () => Promise.all(writes).then(() => resolve({ f, files })));
      bb.on('error', reject);
      req.pipe(bb);
    } else {
      let s = '';
      req.on('data', c => { s += c; });
      req.on('end', () => {
        if (/json/i.test(ct)) { try { Object.assign(f, JSON.parse(s || '{}')); } catch (e) { /* not JSON */ } }
        else for (const [k, v] of new URLSearchParams(s)) f[k] = v;
        resolve({ f, files });
      });
    }
  });
}
const send = (res, code, body, type = 'application/json') => { res.writeHead(code, { 'Content-Type': type }); res.end(body); };
const TYPES = { '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.gif': 'image/gif', '.pdf': 'application/pdf', '.txt': 'text/plain' };

http.createServer(async (req, res) => {
  try {
    const u = new URL(req.url, BASE), { f, files } = await readBody(req);
    for (const [k, v] of u.searchParams) if (f[k] === undefined) f[k] = v;
    let m;
    if ((m = /^\/api\/index\.php\/(\w+)\/?$/.exec(u.pathname))) {
      const fn = api[m[1]];
      if (!fn) { console.log(`${req.method} ${m[1]} -> unknown endpoint`); return send(res, 404, JSON.stringify(reply('rc0404', `Unknown endpoint ${m[1]}`))); }
      const out = fn(f, files);
      console.log(`${req.method} ${m[1]} -> ${out.rccode} ${out.message}`);
      return send(res, 200, JSON.stringify(out));
    }
    if ((m = /^\/uploads\/([^/]+)$/.exec(u.pathname))) {
      const file = path.join(UPLOADS, path.basename(decodeURIComponent(m[1])));
      if (!fs.existsSync(file)) return send(res, 404, 'Not found', 'text/plain');
      res.writeHead(200, { 'Content-Type': TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream' });
      return fs.createReadStream(file).pipe(res);
    }
    if (u.pathname === '/fcm/send') { // push service stand-in
      console.log(`PUSH ${JSON.stringify(f)}`);
      return send(res, 200, JSON.stringify({ success: 1, failure: 0, results: [{ message_id: `stub-${Date.now()}` }] }));
    }
    if (u.pathname === '/stub/version') { if (f.version_code) versionCode = String(f.version_code); return send(res, 200, JSON.stringify({ version: versionCode })); }
    if (u.pathname === '/stub/sync') { console.log(`SYNC ${f.mark || ''}`); return send(res, 200, '{}'); } // all earlier log lines are out
    if (u.pathname === '/stub/reset') { reset(); return send(res, 200, JSON.stringify({ reset: true })); }
    send(res, 404, 'Not found', 'text/plain');
  } catch (e) {
    console.error(e);
    send(res, 500, JSON.stringify(reply('rc0500', String(e.message))));
  }
}).listen(API_PORT, HOST, () => console.log(`API listening on ${BASE}/api/index.php/`));

reset();
// Firebase stand-in: -n 127.0.0.1:PORT so that clients reconnect to this host; REST on (GET <url>/users.json)
const fb = new FirebaseServer({ port: FB_PORT, address: HOST, rest: true }, `${HOST}:${FB_PORT}`, {});
fb.https.on('listening', () => console.log(`Firebase listening on http://${HOST}:${FB_PORT}`));
process.on('uncaughtException', e => console.error('uncaught:', e)); // e.g. an empty PUT to the Firebase REST side
process.on('exit', () => fs.rmSync(UPLOADS, { recursive: true, force: true }));
process.on('SIGTERM', () => process.exit(0));
process.on('SIGINT', () => process.exit(0));
